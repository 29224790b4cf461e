// Stand-in for the com.fast framework's SharedPreferences wrapper: written from the app's callers.
package com.fast.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file is opened through the current application context on each use.
 */
public class SPUtils {

    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    private SharedPreferences sp() {
        // Not kept here: the application context caches it, and a new application opens its own.
        return UIUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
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
