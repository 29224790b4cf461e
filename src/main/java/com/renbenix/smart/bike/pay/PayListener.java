/*
 * Callback that receives a PayConstant.Result code when a payment finishes.
 */
package com.renbenix.smart.bike.pay;

public interface PayListener {
    void payResult(int result);
}
