/*
 * Asks for an SMS code for a phone number. Each static factory fixes the type code for one
 * purpose, following the list on the type field, and add sends type and phone. The first six
 * factories take the request tag from the caller, and the last three set a fixed tag of their own.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class SmsRequest extends BaseRequest {
    /**
     * The tag goes to the BaseRequest constructor; mobile and type are kept for add.
     */
    private SmsRequest(String tag, String mobile, String type) {
        super(tag);
        this.mobile = mobile;
        this.type = type;
    }

    public static SmsRequest changeMobile(String tag, String mobile) {
        return new SmsRequest(tag, mobile, "1");
    }

    public static SmsRequest resetPassword(String tag, String mobile) {
        return new SmsRequest(tag, mobile, "2");
    }

    public static SmsRequest register(String tag, String mobile) {
        return new SmsRequest(tag, mobile, "3");
    }

    public static SmsRequest loginError(String tag, String mobile) {
        return new SmsRequest(tag, mobile, "4");
    }

    public static SmsRequest login(String tag, String mobile) {
        return new SmsRequest(tag, mobile, "5");
    }

    public static SmsRequest auth(String tag, String mobile) {
        return new SmsRequest(tag, mobile, "6");
    }

    public static SmsRequest unbindBike(String mobile) {
        return new SmsRequest("UNBIND_BIKE", mobile, "7");
    }

    /**
     * Types 8 and 9 come after the documented list, which ends at 7 for unbinding.
     */
    public static SmsRequest shopLogin(String mobile) {
        return new SmsRequest("shopLogin", mobile, "8");
    }

    public static SmsRequest shopRegister(String mobile) {
        return new SmsRequest("shopRegister", mobile, "9");
    }


    private String mobile;

    private String type;//1：修改手机号	2：重置密码	3：注册	4：登录失败	5:登录  6：认证 7：解绑


    @Override
    public void add(RequestParams params) {
        addParams("type", type);
        addParams("phone", mobile);
    }
}
