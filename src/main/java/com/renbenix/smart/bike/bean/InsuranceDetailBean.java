/*
 * Maps an insurance policy detail response from JSON through Gson. The outer object carries a
 * single data record and a totalElements count, and the static factories parse either one object
 * or an array of them. Nothing here is Parcelable, so these objects are only built from JSON or by
 * hand.
 */
package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InsuranceDetailBean extends BaseResponse {

    public DataBean data;
    public int totalElements;

    public static InsuranceDetailBean objectFromData(String str) {
        return new Gson().fromJson(str, InsuranceDetailBean.class);
    }

    public static List<InsuranceDetailBean> arrayInsuranceDetailBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<InsuranceDetailBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public static class DataBean {

        public int id;
        public int userId;
        /**
         * phone and the time fields are long, so numeric values above the int maximum of
         * 2147483647 still parse; with an int field, Gson would throw on them.
         */
        public long phone;
        public int insuranceId;
        public String productModel;
        public String frameCode;
        public String engineCode;
        public String gpsCode;
        public String insuranceScn;
        public long startTime;
        public long endTime;
        public long createTime;
        public long purchaseTime;
        public long produceTime;
        public int forehead;
        public String bikePhoto;
        public String bikeInvoice;
        public String certificateImg;
        public int payType;
        public int payStatus;
        /**
         * Fields typed Object take whatever shape the JSON has: null stays null, a string becomes
         * a String, a number a Double and an object a map. Callers must check the type before
         * casting.
         */
        public Object payTime;
        public String insuranceName;
        public int insuranceQuota;
        public double insurancePrice = 0;
        public int insurancePeriod;
        public int liabilityPeriod;
        public int supportRenewal=0;
        public int renewalPeriod;
        public String realName;
        public String idcardNumber;
        public String idcardFront;
        public String idcardBack;
        public String platformPayScn;
        public String thirdPayScn;
        public String payAccount;
        public String gatheringAccount;
        public long updateTime;
        public long deleted;
        public String companyName;
        public String bikeBrand;
        public int bikePrice;
        public Object refundStatus;
        public Object refundType;
        public Object refundThirdScn;
        public Object refundAmount;
        public Object refundTime;
        public Object refundRemark;
        public Object settleAccountsSn;
        public Object settleAccountsStatus;
        public Object settleAccountsTime;
        public Object settleAccountsRemark;
        /**
         * This class has the implicit no-argument constructor, so Gson runs the field initializers
         * first. A response without onlinePayment leaves it at 1, and one without supportRenewal
         * leaves it at 0.
         */
        public int onlinePayment=1;
        public long createStatementsTime;
        public String adderss;

        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {
            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        }
    }
}
