// Stand-in for the com.fast framework's JSON helpers: written from the app's callers.
package com.fast.library.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The value under key as text (a nested object or array as its JSON), or "" when the body is
     * not a JSON object or the key is absent.
     */
    public static String optString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
