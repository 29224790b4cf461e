/*
 * Renames a bike: the constructor takes the bike id and the caller sets bikeName. add puts each
 * key into params only when StringUtils.isNotEmpty accepts its value, so an empty value is left
 * out of the request.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.StringUtils;

public class UpdateBikeNameRequest extends BaseRequest {

    public String bikeName;

    public String bikeId;

    public UpdateBikeNameRequest(String bikeId) {
        this.bikeId = bikeId;
    }

    @Override
    public void add(RequestParams params) {
        if (StringUtils.isNotEmpty(bikeName)) {
            params.put("bike_name", bikeName);
        }
        if (StringUtils.isNotEmpty(bikeId)) {
            params.put("bike_id", bikeId);
        }
    }
}
