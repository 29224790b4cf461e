/*
 * Request that sends bike_id and user_id from the constructor, plus a public type field. The type
 * field stays "0" unless the caller changes it before add runs.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class BikeUnbindRequest extends BaseRequest {
    private String bikeId;
    private String userId;

    public String type = "0";

    public BikeUnbindRequest(String tag, String bikeId, String userId) {
        super(tag);
        this.bikeId = bikeId;
        this.userId = userId;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("bike_id", this.bikeId);
        formRequestParams.put("user_id", this.userId);
        formRequestParams.put("type", this.type);
    }
}
