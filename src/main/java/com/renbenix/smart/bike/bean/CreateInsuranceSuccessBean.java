package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * The insurance order just created: its id and the price to pay.
 */
public class CreateInsuranceSuccessBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int id;
        public double insurancePrice;
    }
}
