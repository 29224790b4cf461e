package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class LoginReginfoRequest extends BaseRequest {

    /**
     * userName :1234  用户名
     * bike_sn :1234  车身号
     * provinceAdcode :1234  省码
     */

    public String userName;
    public String identity; //身份证

    public String provinceAdcode;
    public String cityAdcode;
    public String areaAdcode;
    public String bike_sn;

    /**
     * The tag goes to the parent constructor. Only the five fields in add() are sent as
     * parameters.
     */
    public LoginReginfoRequest(String tag) {
        super(tag);
    }

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("username", userName);
        addParams("identity", identity);

        addParams("province_adcode", provinceAdcode);
        addParams("city_adcode", cityAdcode);
        addParams("area_adcode", areaAdcode);
    }
}
