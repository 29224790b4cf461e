/*
 * Runs an Alipay payment off the main thread and reports the outcome to one PayListener. aliPay
 * stores the listener, calls PayTask.payV2 on a new thread, and posts the result map back through
 * this Handler. handleMessage therefore runs on the thread whose Looper the handler was built on,
 * and maps the status string to a PayConstant.Result code. After onDestory the results still
 * arrive but are not reported, because each branch checks for a null listener.
 */
package com.renbenix.smart.bike.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renbenix.smart.bike.utils.CCLog;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayHandler extends Handler {

    /**
     * Replaced on each aliPay call, so only the latest caller hears the next result.
     */
    private PayListener mPayListener;

    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case SDK_PAY_FLAG: {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            CCLog.e("支付状态：" + resultStatus);
            // Status "9000" gives SUCCESS and "6001" gives CANCEL; any other value, including a
            // null status, gives FAIL.
            if (TextUtils.equals(resultStatus, "9000")) {
                if (mPayListener != null) {
                    mPayListener.payResult(PayConstant.Result.SUCCESS);
                }
            } else if (TextUtils.equals(resultStatus, "6001")) {
                if (mPayListener != null) {
                    mPayListener.payResult(PayConstant.Result.CANCEL);
                }
            } else {
                if (mPayListener != null) {
                    mPayListener.payResult(PayConstant.Result.FAIL);
                }
            }
            break;
        }
        }
    }

    public void aliPay(Activity activity, String data, PayListener payListener) {
        mPayListener = payListener;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(data, false);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onDestory() {
        mPayListener = null;
    }
}
