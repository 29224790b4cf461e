// Stand-in for the com.fast framework's request parameters: written from the app's callers.
package com.fast.library.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean applicationJson;

    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void putHeader(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        headers.put(name, value);
    }

    /**
     * Marks the body of a POST to be sent as one JSON object instead of a form.
     */
    public void isApplicationJson() {
        applicationJson = true;
    }

    public boolean isJson() {
        return applicationJson;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
