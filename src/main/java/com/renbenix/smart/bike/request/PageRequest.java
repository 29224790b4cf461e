/*
 * Minimal paged request from get(). Only "page" is sent, as a string starting at 1; first() resets
 * it and next() advances it.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class PageRequest extends BaseRequest {

    private int page = 1;

    private PageRequest() {
    }

    public static PageRequest get() {
        return new PageRequest();
    }

    public void first() {
        page = 1;
    }

    public void next() {
        page++;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("page", page + "");
    }
}
