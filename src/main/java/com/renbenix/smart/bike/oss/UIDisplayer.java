package com.renbenix.smart.bike.oss;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user, on the screen's UI thread, that an upload failed.
 */
public class UIDisplayer {

    private final Activity mActivity;

    public UIDisplayer(Activity activity) {
        mActivity = activity;
    }

    public void uploadFail(final String info) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
