/*
 * Paged request made through get(). The page counter is sent as "start" with a fixed "size" of
 * "50", so after one next() call start is "2".
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class InsuranceListRequest extends BaseRequest {

    private int page = 1;

    private InsuranceListRequest() {

    }

    public static InsuranceListRequest get() {
        return new InsuranceListRequest();
    }

    public void first() {
        page = 1;
    }

    public void next() {
        page++;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("start", page + "");
        addParams("size", "50");
    }
}
