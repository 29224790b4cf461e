/*
 * Routes an incoming intent that carries push extras, then closes itself. onCreate and onNewIntent
 * both call getJpushExtrasInfo, which reads the "umengReceiverExtra" string extra. With no
 * logged-in user, or with empty extras, it opens ActivityStart. Otherwise it parses the extras as
 * JSON and opens ActivityHome, marking the launch with fromPageType "1" when the JSON has an
 * "order_id" key. Each routed branch calls finish() so this activity leaves the back stack.
 */
package com.renbenix.smart.bike.push;

import android.content.Intent;
import android.os.Bundle;

import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivityStart;
import com.renbenix.smart.bike.utils.CCLog;
import com.fast.library.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengReceiveActivity extends ActivityCommon {
    private String mStrExtras;

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getJpushExtrasInfo();
    }

    private void getJpushExtrasInfo() {

        // getStringExtra returns "" for a missing extra, so the isEmpty check covers both absent
        // and blank values.
        mStrExtras = getStringExtra("umengReceiverExtra");
        if (null == UserHelper.getUser() || StringUtils.isEmpty(mStrExtras)) {
            goSplashPage();
            return;
        }
        try {
            JSONObject jpushExtras = new JSONObject(mStrExtras);

            CCLog.e("当前：接收的信息= "+jpushExtras.toString() );
            if (jpushExtras != null &&  jpushExtras.has("order_id")) {
                Intent intent = new Intent();
                intent.setClass(UmengReceiveActivity.this, ActivityHome.class);
                intent.putExtra("fromPageType", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                goHomePage();// 跳转到首页
            }
        } catch (JSONException e) {
        }
    }

    private void goSplashPage() {
        skipActivity(new Intent(this, ActivityStart.class));
        finish();
    }

    private void goHomePage() {
        skipActivity(new Intent(this, ActivityHome.class));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets getIntent() inside getJpushExtrasInfo read the new extras rather than
        // those that first started the activity.
        setIntent(intent);
        getJpushExtrasInfo();
    }

    private String getStringExtra(String key) {
        return getIntent().getStringExtra(key) != null ? getIntent().getStringExtra(key) : "";
    }
}
