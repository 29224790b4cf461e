package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;
import com.renbenix.smart.bike.pay.WxResponseBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * A WeChat Pay order, turned into the request the WeChat app is sent.
 */
public class PayWechatResultBean extends BaseResponse {

    public DataBean data;

    public static class DataBean extends WxResponseBean {
        /**
         * The server's signature over the other fields; WeChat refuses a request without it.
         */
        public String sign;

        public PayReq getPayReq() {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageInfo;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.signType = signType;
            req.sign = sign;
            return req;
        }
    }
}
