/*
 * Carries a password reset: callers set the public fields, and add sends oldPhone under the key
 * phone, along with the new password, the verification code and setTime.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class ResetPasswordRequest extends BaseRequest {

    public String oldPhone;

    public String password;

    public String vertyCode;

    public String setTime;

    @Override
    public void add(RequestParams params) {
        addParams("phone", oldPhone);
        addParams("password", password);
        addParams("vertyCode", vertyCode);
        addParams("setTime", setTime);
    }
}
