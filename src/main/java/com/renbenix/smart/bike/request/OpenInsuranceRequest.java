/*
 * Caller-filled request that carries a whole insurance application: applicant identity and
 * contact, bike details and photos, and policy terms. Each is a public string field sent under its
 * own name through addParams. Two pairs of helpers set the flags: authNext or createOrder set
 * statusNext to "0" or "1", and orderPayOnline or orderPayOffLine set onlinePayment to "1" or "0".
 * Both flags start null, and add passes them as null if no helper was called.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class OpenInsuranceRequest extends BaseRequest {
    public String insuranceId;
    // 下一步状态 0认证下一步 1创建订单下一步
    public String statusNext;
    //线上支付 1 线下支付 0
    public String onlinePayment;

    // 姓名 | 身份证号码 | 联系地址 | 电话号码 | 正面照片 | 反面照片
    public String realName;
    public String idcardNumber;
    public String adderss;
    public String phone;
    public String idcardFront;
    public String idcardBack;

    // 车型号 | 品牌 | 车身号 | 电机编号 | GPS | 自行车证 | 生产日期 | 购买日期 | 自行车购买价格 | 自车照片 | 购车发票
    public String productModel;
    public String bikeBrand;
    public String frameCode;
    public String engineCode;
    public String gpsCode;
    public  String certificateImg;
    public  String produceTime;
    public  String purchaseTime;
    public String bikePrice;
    public String bikePhoto;
    public String bikeInvoice;

    // 保费 | 保险期限 | 责任保额 | 责任险公司名称 | 险种名称
    public String insurancePrice;
    public String insurancePeriod;
    public String insuranceQuota;
    public String companyName;
    public String insuranceName;
    // 保险到期日 | 是否支持续保 | 续保期 | 责任期
    public String endTime;
    public String supportRenewal;
    public String renewalPeriod;
    public String liabilityPeriod;
    // 保障项
    public String forehead;

    /**
     * "0" and "1" are the only statusNext values set in this class, and add sends the value
     * unchanged.
     */
    public void authNext() {
        this.statusNext = "0";
    }

    public void createOrder() {
        this.statusNext = "1";

    }

    /**
     * orderPayOffLine writes the same field, so whichever helper is called last decides what is
     * sent.
     */
    public void orderPayOnline() {
        this.onlinePayment = "1";
    }

    public void orderPayOffLine() {
        this.onlinePayment = "0";
    }

    /**
     * Reads all fields at call time, so the flag helpers and field assignments must happen before
     * add runs.
     */
    @Override
    public void add(RequestParams formRequestParams) {
        addParams("insuranceId", insuranceId);
        addParams("statusNext", statusNext);
        addParams("onlinePayment", onlinePayment);
        addParams("realName", realName);
        addParams("idcardNumber", idcardNumber);
        addParams("adderss", adderss);
        addParams("phone", phone);
        addParams("idcardFront", idcardFront);
        addParams("idcardBack", idcardBack);
        addParams("productModel", productModel);
        addParams("bikeBrand", bikeBrand);
        addParams("frameCode", frameCode);
        addParams("engineCode", engineCode);
        addParams("gpsCode", gpsCode);
        addParams("certificateImg", certificateImg);
        addParams("produceTime", produceTime);
        addParams("purchaseTime", purchaseTime);
        addParams("bikePrice", bikePrice);
        addParams("bikePhoto", bikePhoto);
        addParams("bikeInvoice", bikeInvoice);
        addParams("insurancePrice", insurancePrice);
        addParams("insurancePeriod", insurancePeriod);
        addParams("purchaseTime", purchaseTime);

        addParams("insuranceQuota", insuranceQuota);
        addParams("companyName", companyName);
        addParams("insuranceName", insuranceName);
        addParams("endTime", endTime);
        addParams("supportRenewal", supportRenewal);
        addParams("renewalPeriod", renewalPeriod);

        addParams("liabilityPeriod", liabilityPeriod);
        addParams("forehead", forehead);

        formRequestParams.isApplicationJson();
    }
}
