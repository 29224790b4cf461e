/*
 * Request carrying one value from the constructor, stored as bike_sn but sent under the parameter
 * name bike_id.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class BikeLoseReportRequest  extends BaseRequest {
    private String bike_sn;

    public BikeLoseReportRequest(String tag, String bike_sn) {
        super(tag);
        this.bike_sn = bike_sn;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("bike_id", bike_sn);
    }
}
