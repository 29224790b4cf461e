/*
 * Request that sends one form parameter, adcode, taken from the constructor; the tag is handed to
 * BaseRequest.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class AreaLbsRequest  extends BaseRequest {


    public String adcode;

    public AreaLbsRequest(String tag, String adcode) {
        super(tag);
        this.adcode = adcode;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        formRequestParams.put("adcode", adcode);
    }
}
