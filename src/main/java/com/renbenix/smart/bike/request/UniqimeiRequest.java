/*
 * Sends only the value of XUtils.getUniqimei under the key uniqimei, read again each time add
 * runs.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.library.http.RequestParams;

public class UniqimeiRequest extends BaseRequest {
    @Override
    public void add(RequestParams params) {
        params.put("uniqimei", XUtils.getUniqimei());
    }
}
