/*
 * Carries an order payment: add sends orderId, the money field under the key totalAmount, and
 * payType, each number turned into text by string concatenation.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class PayRequest extends BaseRequest {

    public int orderId;

    public double money;

    public int payType;

    @Override
    public void add(RequestParams params) {
        addParams("orderId", orderId + "");
        addParams("totalAmount", money + "");
        addParams("payType", payType + "");
    }
}
