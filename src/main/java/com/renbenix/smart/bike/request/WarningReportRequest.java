/*
 * Pages through warning reports, ten per page by default. first and next move pageNow, and add
 * sends gpsId, gpsCode, pageSize and pageNow, with the two numbers turned into text.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class WarningReportRequest extends BaseRequest {

    public String gpsId;
    public String gpsCode = "0";
    public int pageSize = 10;
    public int pageNow = 1;

    private WarningReportRequest() {

    }

    /**
     * Replaces the default gpsCode of "0" with the given value, while get keeps "0" and leaves
     * gpsId null until a caller sets it.
     */
    public WarningReportRequest(String gpsCode) {
        this.gpsCode = gpsCode;
    }

    public static WarningReportRequest get() {
        return new WarningReportRequest();
    }

    public void first() {
        pageNow = 1;
    }

    public void next() {
        pageNow++;
    }

    @Override
    public void add(RequestParams params) {
        addParams("gpsId", gpsId);
        addParams("gpsCode", gpsCode);
        addParams("pageSize", pageSize + "");
        addParams("pageNow", pageNow + "");
    }
}
