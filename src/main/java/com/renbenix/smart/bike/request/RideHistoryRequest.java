/*
 * Pages through ride history for one bike. get creates an instance on page 1, and the caller then
 * sets the bike id. first and next change the page number that add sends.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class RideHistoryRequest extends BaseRequest {
    private String mStrBikeId;
    private int page = 1;

    private RideHistoryRequest() {

    }

    public void setmStrBikeId(String mStrBikeId) {
        this.mStrBikeId = mStrBikeId;
    }

    public String getmStrBikeId() {
        return mStrBikeId;
    }

    public static RideHistoryRequest get() {
        return new RideHistoryRequest();
    }

    public void first() {
        page = 1;
    }

    public void next() {
        page++;
    }

    @Override
    public void add(RequestParams params) {
        // Writes straight into params instead of going through addParams; page goes in as an int,
        // and bike_id stays null if the setter was never called.
        params.put("page", page);
        params.put("bike_id", getmStrBikeId());
    }
}
