/*
 * Sends error, debug and verbose messages to android.util.Log under the one tag "CCLog", so a
 * single logcat filter finds them all.
 */
package com.renbenix.smart.bike.utils;

import android.util.Log;

/**
 * The app's log calls, under one tag.
 */
public class CCLog {

    private static final String TAG = "CCLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
