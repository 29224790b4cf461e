package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class HasBoundBikeListRequest extends BaseRequest {
    private String bikeId;

    public HasBoundBikeListRequest(String bikeId) {
        // The constructor argument bikeId is stored and sent as bike_id.
        this.bikeId = bikeId;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("bike_id", this.bikeId);
    }
}
