/*
 * Request whose nine public fields are set by the caller before sending. add passes each field
 * through addParams under the same name as the field. No constructor is declared, so construction
 * goes through BaseRequest's no-argument constructor.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class BikeBindRequest extends BaseRequest {

    public String sn;
    public String gpsCode;
    public String typeId;
    public String bicycleName;
    public String licensePlate;
    public String frameCode;
    public String engineCode;
    public String productBrand;
    public String productModel;

    @Override
    public void add(RequestParams formRequestParams) {
        addParams("sn", sn);
        addParams("gpsCode", gpsCode);
        addParams("typeId", typeId);
        addParams("bicycleName", bicycleName);
        addParams("licensePlate", licensePlate);
        addParams("frameCode", frameCode);
        addParams("engineCode", engineCode);
        addParams("productBrand", productBrand);
        addParams("productModel", productModel);
    }
}
