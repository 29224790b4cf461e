/*
 * Request that sends a phone number as "phone" and a bike id as "bicycleId". The constructor takes
 * the bike id first, then the mobile.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class BindOtherRequest extends BaseRequest {

    private String bikeId;
    private String mobile;

    public BindOtherRequest(String bikeId, String mobile) {
        this.mobile = mobile;
        this.bikeId = bikeId;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("phone", mobile);
        formRequestParams.put("bicycleId", bikeId);
    }
}
