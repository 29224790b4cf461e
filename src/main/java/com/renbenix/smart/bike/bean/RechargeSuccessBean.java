package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * The recharge order just saved: appSave is its order id.
 */
public class RechargeSuccessBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int appSave;
    }
}
