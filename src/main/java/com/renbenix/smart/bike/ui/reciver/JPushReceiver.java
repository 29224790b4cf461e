package com.renbenix.smart.bike.ui.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renbenix.smart.bike.push.UmengReceiveActivity;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MI-JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    private void parseReceiveMsg(Context context, String extras) {
        Intent intent = new Intent(context, UmengReceiveActivity.class);
        // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP reuses an
        // existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The activity must read this same key.
        intent.putExtra("umengReceiverExtra", extras);
        context.startActivity(intent);
    }
}
