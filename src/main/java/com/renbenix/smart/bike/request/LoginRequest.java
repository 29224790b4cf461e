/*
 * Login request built only by two factories. SmsCodeLoginRequest sets loginType "0" with code and
 * expiredTime, and PasswordLoginRequest sets "1" with password. add always passes all five keys to
 * addParams, and the fields the chosen factory left unset are passed as null.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class LoginRequest extends BaseRequest {

    /**
     * loginType : 0 验证码登录 1密码登录
     */

    private String mobile;
    private String loginType;

    private String code;
    private String password;

    private String expiredTime;

    /**
     * Private, so loginType always matches the fields that a factory fills.
     */
    private LoginRequest(String mobile, String loginType) {
        this.mobile = mobile;
        this.loginType = loginType;
    }

    public static LoginRequest SmsCodeLoginRequest(String mobile, String code, String expiredTime) {
        LoginRequest request = new LoginRequest(mobile, "0");
        request.code = code;
        request.expiredTime = expiredTime;
        return request;
    }

    public static LoginRequest PasswordLoginRequest(String mobile, String password) {
        LoginRequest request = new LoginRequest(mobile, "1");
        request.password = password;
        return request;
    }

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("phone", mobile);
        addParams("loginType", loginType);
        addParams("vertyCode", code);
        addParams("setTime", expiredTime);
        addParams("password", password);
    }
}
