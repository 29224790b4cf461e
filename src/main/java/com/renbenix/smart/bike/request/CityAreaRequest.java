/*
 * Request carrying four integer ids, sent as bigarea_id, province_id, city_id and area_id. The tag
 * is fixed to the string "CityAreaRequest", so every instance shares it.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class CityAreaRequest extends BaseRequest {
    private int bigAreaId;
    private int provinceId;
    private int cityId;
    private int areaId;

    public CityAreaRequest(int bigAreaId, int provinceId, int cityId, int areaId) {
        super("CityAreaRequest");
        this.bigAreaId = bigAreaId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("bigarea_id", bigAreaId);
        formRequestParams.put("province_id", provinceId);
        formRequestParams.put("city_id", cityId);
        formRequestParams.put("area_id", areaId);
    }
}
