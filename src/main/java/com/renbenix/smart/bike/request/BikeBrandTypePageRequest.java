/*
 * Paged request built through get(). first() resets page to 1 and next() increments it. add sends
 * the current page together with type_id, which defaults to "0".
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class BikeBrandTypePageRequest extends BaseRequest {

    public int page = 1;
    public String mTypeId="0";

    private BikeBrandTypePageRequest() {
    }

    public static BikeBrandTypePageRequest get() {
        return new BikeBrandTypePageRequest();
    }

    public void first() {
        page = 1;
    }

    public void next() {
        page++;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("page", page);
        formRequestParams.put("type_id",mTypeId);
    }
}
