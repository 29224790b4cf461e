// Stand-in for the com.fast framework's Application base: written from the app's callers.
package com.fast.frame;

import android.app.Application;
import android.content.Context;

import com.fast.library.HttpUtils;
import com.fast.library.http.HttpConfig;

/**
 * Keeps the application as the context the framework's helpers use, and hands the app's HTTP
 * settings to HttpUtils.
 */
public abstract class FrameApp extends Application {

    private static FrameApp sInstance;

    public static FrameApp getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        HttpUtils.init(setHttpBuilder().build());
    }

    protected abstract HttpConfig.Builder setHttpBuilder();
}
