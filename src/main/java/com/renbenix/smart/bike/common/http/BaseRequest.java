package com.renbenix.smart.bike.common.http;

import com.fast.library.http.RequestParams;
import com.renbenix.smart.bike.helper.UserHelper;

/**
 * A request's parameters. Subclasses fill them in add(), directly or through addParams; each call
 * of getReqeustParams builds a fresh set, with the login token as the "token" header when there is
 * one.
 */
public abstract class BaseRequest {

    protected final String tag;
    private RequestParams params;

    public BaseRequest() {
        this(null);
    }

    public BaseRequest(String tag) {
        this.tag = tag;
    }

    public abstract void add(RequestParams params);

    /**
     * Writes into the parameters add() is filling; a null value is skipped.
     */
    public void addParams(String key, Object value) {
        params.put(key, value);
    }

    public RequestParams getReqeustParams() {
        params = new RequestParams();
        String token = UserHelper.getToken();
        if (token != null && !token.isEmpty()) {
            params.putHeader("token", token);
        }
        add(params);
        return params;
    }
}
