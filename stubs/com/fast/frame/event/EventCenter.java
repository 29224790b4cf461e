// Stand-in for the com.fast framework's EventBus event: written from the app's callers.
package com.fast.frame.event;

import java.util.HashMap;
import java.util.Map;

/**
 * type is the event code, data the payload; extra values are read with get(key).
 */
public class EventCenter<T> {

    public String type;
    public T data;
    private final Map<String, Object> extras = new HashMap<>();

    public EventCenter(String eventCode, T data) {
        this.type = eventCode;
        this.data = data;
    }

    public String getEventCode() {
        return type;
    }

    public T getData() {
        return data;
    }

    public EventCenter<T> put(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Object get(String key) {
        return extras.get(key);
    }
}
