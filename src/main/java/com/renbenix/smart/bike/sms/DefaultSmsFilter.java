/*
 * Pass-through SmsFilter that ignores the address and returns the message body unchanged.
 */
package com.renbenix.smart.bike.sms;

/**
 * 默认短信过滤
 */
public class DefaultSmsFilter implements SmsFilter {
    @Override
    public String filter(String address, String content) {
        return content;
    }
}
