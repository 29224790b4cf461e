package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * Start page settings: splash picture, service phone and the device price (as text).
 */
public class SystemParamsBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String startUrl;
        public String phone;
        public String userDevicePrice;
    }
}
