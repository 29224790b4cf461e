// Stand-in for the com.fast framework's date helpers: written from the app's callers.
package com.fast.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds with the given pattern.
     */
    public static String getLongToStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getNowTime(String pattern) {
        return getLongToStr(System.currentTimeMillis(), pattern);
    }

    /**
     * The current time in seconds.
     */
    public static long getUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Whole days from start to end, both in seconds.
     */
    public static long getDaySpaceByLong(long startSeconds, long endSeconds) {
        return (endSeconds - startSeconds) / (24 * 60 * 60);
    }
}
