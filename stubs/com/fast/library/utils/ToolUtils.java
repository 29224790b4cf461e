// Stand-in for the com.fast framework's misc helpers: written from the app's callers.
package com.fast.library.utils;

import android.app.Activity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ToolUtils {

    /**
     * The throwable's stack trace as text.
     */
    public static String collectErrorInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isNotFinish(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
