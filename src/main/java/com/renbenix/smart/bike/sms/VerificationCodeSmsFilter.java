/*
 * SmsFilter that accepts only messages whose sender address ends with a configured suffix, and
 * returns the first 4 to 8 digit run in their text, or null.
 */
package com.renbenix.smart.bike.sms;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码匹配
 */
public class VerificationCodeSmsFilter implements SmsFilter {

    private String filterAddress;

    public VerificationCodeSmsFilter(String filterAddress) {
        this.filterAddress = filterAddress;
    }


    @Override
    public String filter(String address, String content) {
        if (address.endsWith(this.filterAddress)) {
            // find() takes the first run of at least four digits, capped at eight: "code 4821, 5
            // min" gives "4821", and a 10-digit run gives its first eight digits.
            Matcher matcher = Pattern.compile("(\\d{4,8})").matcher(content);
            if (matcher.find()) {
                return matcher.group(0);
            }
        }
        return null;
    }
}
