/*
 * Request with no parameters. The private constructor means instances come only from get(), which
 * returns a new one on each call.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class EmptyRequest extends BaseRequest {

    private EmptyRequest() {
    }

    public static EmptyRequest get() {
        return new EmptyRequest();
    }

    @Override
    public void add(RequestParams formRequestParams) {
    }
}
