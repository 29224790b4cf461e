/*
 * Plain holder of seven public string fields, adding no behavior to its Pojo base.
 */
package com.renbenix.smart.bike.pay;

import com.fast.library.bean.Pojo;

public class WxResponseBean extends Pojo {
    public String appId;
    public String nonceStr;
    public String packageInfo;
    public String partnerId;
    public String prepayId;
    public String signType;
    public String timeStamp;
}
