/*
 * Request that sends four caller-set public fields under their own names through addParams:
 * oldPhone with oldVertyCode, then newPhone with newVertyCode.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class ChangeMobileRequest extends BaseRequest {

    public String oldPhone;
    public String newPhone;
    public String oldVertyCode;
    public String newVertyCode;

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("oldPhone", oldPhone);
        addParams("oldVertyCode", oldVertyCode);
        addParams("newPhone", newPhone);
        addParams("newVertyCode", newVertyCode);
    }
}
