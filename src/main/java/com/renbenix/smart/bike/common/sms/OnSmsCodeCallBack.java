package com.renbenix.smart.bike.common.sms;

import android.widget.TextView;

/**
 * What a send-code button does: onStart when it is pressed (send the code), onTick each second of
 * the countdown that follows with the seconds left.
 */
public interface OnSmsCodeCallBack {

    void onStart();

    void onTick(TextView view, long second);
}
