/*
 * Carries a bike unbind request. The constructor stores the bike id, SMS captcha, its setTime and
 * an unbind reason. add sends the same four values under their field names, with the reason placed
 * second, right after bicycleId.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class UnbindBikeRequest extends BaseRequest {

    public String bicycleId;

    public String captcha;

    public String setTime;

    public String unbindDesc;

    public UnbindBikeRequest(String bicycleId, String captcha, String setTime, String unbindDesc) {
        this.bicycleId = bicycleId;
        this.captcha = captcha;
        this.setTime = setTime;
        this.unbindDesc = unbindDesc;
    }

    @Override
    public void add(RequestParams params) {
        addParams("bicycleId", bicycleId);
        addParams("unbindDesc", unbindDesc);
        addParams("captcha", captcha);
        addParams("setTime", setTime);
    }
}
