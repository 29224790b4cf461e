/*
 * Carries a registration: the constructor stores the mobile, verification code, password and code
 * expiry time, and add sends them under the keys phone, vertyCode, password and setTime.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class RegisterRequest extends BaseRequest {
    private String code;
    private String mobile;
    private String password;
    private String codeExpiredTime;

    /**
     * The parameters come in the order mobile, code, password, expiry, which is not the order of
     * the field declarations, so callers must follow this list.
     */
    public RegisterRequest(String mobile, String code, String password, String codeExpiredTime) {
        this.code = code;
        this.mobile = mobile;
        this.password = password;
        this.codeExpiredTime = codeExpiredTime;
    }

    @Override
    public void add(RequestParams params) {
        addParams("phone", mobile);
        addParams("vertyCode", code);
        addParams("password", password);
        addParams("setTime", codeExpiredTime);
    }
}
