// Stand-in for the com.fast framework's SharedPreferences wrapper: written from the app's callers.
package com.fast.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file is opened on first use, through the application context.
 */
public class SPUtils {

    private final String name;
    private SharedPreferences sp;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    private SharedPreferences sp() {
        if (sp == null) {
            sp = UIUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
