/*
 * Holds a phone-recharge payment whose public fields callers fill before the request is sent. add
 * turns them into form parameters, with numbers made into text by concatenation. Only shopId
 * changes its name on the wire, where it goes out as dealerUserid.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class RechargeTelRequest extends BaseRequest {

    public int userId;
    public int shopId;
    public String gpsCode;
    public double amount;
    public String rechargePhone;
    public int payType;
    public int payUser = 1;
    public String companyName;
    public String subCompany;

    /**
     * Puts payUser back to 1, the value the field starts with, so calling it matters only after a
     * caller has changed the field.
     */
    public void createPayUser() {
        payUser = 1;
    }

    @Override
    public void add(RequestParams params) {
        addParams("userId", userId + "");
        addParams("payType", payType + "");
        addParams("payUser", payUser + "");
        addParams("amount", amount + "");
        addParams("companyName", companyName);
        addParams("subCompany", subCompany);
        addParams("gpsCode", gpsCode);
        addParams("rechargePhone", rechargePhone);
        addParams("dealerUserid", shopId + "");
    }

    /**
     * Lists every field under its Java name, so shopId shows here as shopId rather than under the
     * dealerUserid key that add sends.
     */
    @Override
    public String toString() {
        return "{" +
                "userId=" + userId +
                ", shopId=" + shopId +
                ", gpsCode='" + gpsCode + '\'' +
                ", amount=" + amount +
                ", rechargePhone='" + rechargePhone + '\'' +
                ", payType=" + payType +
                ", payUser=" + payUser +
                ", companyName='" + companyName + '\'' +
                ", subCompany='" + subCompany + '\'' +
                '}';
    }
}
