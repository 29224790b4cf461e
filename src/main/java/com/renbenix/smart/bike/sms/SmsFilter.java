/*
 * Turns an SMS sender address and body into the text handed to the SMS callback.
 */
package com.renbenix.smart.bike.sms;

/**
 * 短信内容过滤
 */
public interface SmsFilter {
    String filter(String address, String content);
}
