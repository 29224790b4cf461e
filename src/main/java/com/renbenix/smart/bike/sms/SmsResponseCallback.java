package com.renbenix.smart.bike.sms;

/**
 * 短信服务回调
 */
public interface SmsResponseCallback {

    /**
     * 短信回调
     *
     * @param sms 返回的短信文本
     */
    void onCallbackSmsContent(String sms);
}
