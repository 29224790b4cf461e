/*
 * Updates profile fields: the constructor passes the tag to BaseRequest, callers set the public
 * fields, and add sends userName, nickName, address and userHeadImg under their own names.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class UpdateUserInfoRequest extends BaseRequest {

    public UpdateUserInfoRequest(String tag) {
        super(tag);
    }

    public String userPhone;

    public String userName;

    public String nickName;

    public String address;

    public String userHeadImg;

    @Override
    public void add(RequestParams params) {
        addParams("userName", userName);
        addParams("nickName", nickName);
        addParams("address", address);
        addParams("userHeadImg", userHeadImg);
    }
}
