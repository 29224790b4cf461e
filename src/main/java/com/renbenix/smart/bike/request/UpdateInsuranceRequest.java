/*
 * Holds bike insurance details that the caller fills in field by field, and add sends a chosen set
 * of them as form parameters. insuranceId goes out under the key bikeInsuranceId, and every other
 * value sent keeps its field name as the key.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class UpdateInsuranceRequest extends BaseRequest {

    public String insuranceName;
    public String onlinePayment;
    public String supportRenewal;
    public String renewalPeriod;
    public String insurancePrice;
    public String insuranceId;
    public String insuranceQuota;
    public String productModel;
    public String produceTime;
    public String purchaseTime;
    public String bikeBrand;
    public String frameCode;
    public String engineCode;
    public String realName;
    public String phone;
    public String adderss;
    public String idcardNumber;
    public String idcardFront;
    public String idcardBack;
    public String bikePrice;
    public String insurancePeriod;
    public String liabilityPeriod;
    public String endTime;
    public String companyName;
    public String bikePhoto;
    public String bikeInvoice;
    public String gpsCode;
    public String certificateImg;
    public String forehead;

    /**
     * Sends the insurance id and payment flag first, then the owner's identity and contact
     * details, then the bike details and image fields.
     */
    @Override
    public void add(RequestParams params) {
        addParams("bikeInsuranceId", insuranceId);
        addParams("onlinePayment", onlinePayment);
        addParams("realName", realName);
        addParams("idcardNumber", idcardNumber);
        // The key and the field share the spelling adderss, so renaming the field does not change
        // the key that is sent.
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
    }
}
