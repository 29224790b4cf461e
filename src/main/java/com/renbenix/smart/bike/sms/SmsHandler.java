/*
 * Handler that unpacks an {address, body} message, runs it through an SmsFilter (a pass-through
 * default if none is set) and hands the result to a SmsResponseCallback on the Looper of the
 * thread that created it.
 */
package com.renbenix.smart.bike.sms;

import android.os.Handler;
import android.os.Message;

/**
 * 短信回调再次处理
 */
public class SmsHandler extends Handler {

    private SmsResponseCallback mCallback;
    private SmsFilter smsFilter;

    public SmsHandler(SmsResponseCallback callback) {
        mCallback = callback;
    }

    public SmsHandler(SmsResponseCallback callback, SmsFilter smsFilter) {
        this(callback);
        this.smsFilter = smsFilter;
    }

    public void setSmsFilter(SmsFilter smsFilter) {
        this.smsFilter = smsFilter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 短信内容回调，obj 为 {address, body}
            case 1001:
                String[] addressAndBody = (String[]) msg.obj;
                if (addressAndBody != null && addressAndBody.length == 2) {
                    if (mCallback != null) {
                        // The default is created on the first message that arrives without a
                        // filter and is kept, so a later setSmsFilter still replaces it.
                        if (smsFilter == null) {
                            smsFilter = new DefaultSmsFilter();
                        }
                        String lastSmsContent = smsFilter.filter(addressAndBody[0], addressAndBody[1]);
                        // The filter may return null, for example VerificationCodeSmsFilter on no
                        // match, and that null reaches the callback.
                        mCallback.onCallbackSmsContent(lastSmsContent);
                    }
                }
                break;
            default:
                break;
        }
    }
}
