// Stand-in for the com.fast framework's resource helpers: written from the app's callers.
package com.fast.library.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.fast.frame.FrameApp;

/**
 * Works on the application context kept by FrameApp.
 */
public class UIUtils {

    public static Context getContext() {
        return FrameApp.getInstance();
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(getContext(), colorResId);
    }

    public static int dip2px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }
}
