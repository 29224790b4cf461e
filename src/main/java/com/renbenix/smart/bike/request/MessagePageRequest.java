/*
 * Paged request from get() that sends pageNow, type_id and pageSize. The defaults are page 1, type
 * "2" and a page size of 50. first() resets pageNow and next() advances it.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class MessagePageRequest extends BaseRequest {

    public int pageNow = 1;
    public String mTypeId="2";
    public int pageSize =50;

    private MessagePageRequest() {
    }

    public static MessagePageRequest get() {
        return new MessagePageRequest();
    }

    public void first() {
        pageNow = 1;
    }

    public void next() {
        pageNow++;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("pageNow", pageNow + "");
        addParams("type_id", mTypeId);
        addParams("pageSize", pageSize + "");
    }
}
