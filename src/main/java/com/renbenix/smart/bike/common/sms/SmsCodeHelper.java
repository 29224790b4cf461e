package com.renbenix.smart.bike.common.sms;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Drives a send-code button: start() calls back onStart, disables the button and counts down
 * COUNT_DOWN_SECONDS, one onTick a second; at the end, or on cancel(), the button shows its normal
 * text and can be pressed again.
 */
public class SmsCodeHelper {

    private static final long COUNT_DOWN_SECONDS = 60;

    private TextView mView;
    private String mNormalText;
    private OnSmsCodeCallBack mCallBack;
    private CountDownTimer mTimer;

    public static SmsCodeHelper getConfig() {
        return new SmsCodeHelper();
    }

    public SmsCodeHelper setView(TextView view) {
        mView = view;
        return this;
    }

    public SmsCodeHelper setNormalText(String normalText) {
        mNormalText = normalText;
        return this;
    }

    public SmsCodeHelper setCallBack(OnSmsCodeCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public SmsCodeHelper create() {
        return this;
    }

    public void start() {
        stopTimer();
        mView.setEnabled(false);
        mCallBack.onStart();
        mTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCallBack.onTick(mView, Math.round(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        mTimer.start();
    }

    public void cancel() {
        stopTimer();
        reset();
    }

    public void onDestory() {
        stopTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void reset() {
        mView.setText(mNormalText);
        mView.setEnabled(true);
    }
}
