package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * An Alipay pay order: payInfo is the order string handed to PayTask.payV2.
 */
public class PayResultBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String payInfo;
    }
}
