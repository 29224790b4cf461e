/*
 * Routes two kinds of JPush broadcast and ignores any other action. A custom message is posted on
 * the EventBus as a SINGLE_MESSAGE event that carries the message text and an id read from its
 * extra JSON. An opened notification starts UmengReceiveActivity and passes it the raw extra
 * string.
 */
package com.renbenix.smart.bike.ui.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fast.frame.event.EventCenter;
import com.renbenix.smart.bike.push.UmengReceiveActivity;
import com.renbenix.smart.bike.utils.XContant;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MI-JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            parseReceiveMsg(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    // A custom message is shown as the notice dialog: its text is the notice's HTML, its extra JSON
    // names the news id.
    private void processCustomMessage(Context context, Bundle bundle) {
        String id = "";
        try {
            // A missing extra falls back to an empty JSON object, and optString returns an empty
            // string for an absent key, so id is never null; malformed JSON leaves it empty too.
            id = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}")).optString("id");
        } catch (JSONException e) {
        }
        EventBus.getDefault().post(new EventCenter<>(XContant.EventType.SINGLE_MESSAGE,
                bundle.getString(JPushInterface.EXTRA_MESSAGE)).put("id", id));
    }

    private void parseReceiveMsg(Context context, String extras) {
        Intent intent = new Intent(context, UmengReceiveActivity.class);
        // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP reuses a
        // running instance by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("umengReceiverExtra", extras);
        context.startActivity(intent);
    }
}
