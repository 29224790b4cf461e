// Stand-in for the com.fast framework's EventBus helpers: written from the app's callers.
package com.fast.frame.event;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void postData(String eventCode, Object data) {
        EventBus.getDefault().post(new EventCenter<>(eventCode, data));
    }

    public static boolean isMyEvent(String eventCode, EventCenter eventCenter) {
        return eventCenter != null && eventCode != null && eventCode.equals(eventCenter.type);
    }

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
