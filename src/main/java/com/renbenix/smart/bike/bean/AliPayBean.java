package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * Answer whose content no screen reads.
 */
public class AliPayBean extends BaseResponse {

    public Object data;
}
