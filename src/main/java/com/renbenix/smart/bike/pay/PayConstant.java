/*
 * Shared pay constants: intent-extra keys for order id and money, listener result codes, and the
 * WeChat app id.
 */
package com.renbenix.smart.bike.pay;

public class PayConstant {

    public static final String PAY_ORDER_ID = "PAY_ORDER_ID";
    public static final String PAY_MONEY = "PAY_MONEY";

    public static final int PAY_RESULT_OK = 2;

    public interface Result {
        int SUCCESS = 1;
        int CANCEL = -1;
        int FAIL = -2;
    }


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
