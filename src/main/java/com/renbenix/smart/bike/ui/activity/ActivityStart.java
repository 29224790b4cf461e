/*
 * Runs the splash screen: on init it clears the photo cache, initializes EasyPermission, shows the
 * app version, wires the skip button and requests system parameters. Success copies the start
 * image, contact phone and device price out of the response. Success or failure alike then starts
 * the countdown runnable on handler. The countdown navigates after its second run, to login when
 * no token is stored and to home otherwise, and the skip button takes the same path at once.
 * onDestroy removes any pending tick.
 */
package com.renbenix.smart.bike.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.SystemParamsBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.CCLog;
import com.bumptech.glide.Glide;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.AndroidInfoUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ToolUtils;
import com.fast.library.view.RoundButton;

import io.reactivex.annotations.Nullable;

import me.salmonzhg.easypermission.EasyPermission;

@ContentView(R.layout.activity_smart_start)
public class ActivityStart extends ActivityCommon {

    @Bind(R.id.iv_img_start)
    ImageView ivBgImg;

    @Nullable
    @Bind(R.id.tv_start_version_name)
    TextView tvVersionName;

    @Bind(R.id.rb_skip)
    RoundButton rbSkip;
    /**
     * Decremented on each countdown run: starting at 2, the immediate first run leaves 1 and
     * reposts after 1000 ms, and the second reaches 0 and navigates.
     */
    private int countdownTicks = 2;
    private Handler handler = new Handler();

    @Override
    public void onInitStart() {
        super.onInitStart();
        ActivityTakePhoto.cleanCache();
        EasyPermission.initialize(this);
        ViewTools.setText(tvVersionName, AndroidInfoUtils.versionName());
        rbSkip.setOnClickListener(view -> skipTargetActivity());
        getSystemParams(); // 获取接口数据再动态渲染
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    /**
     * Starts the countdown with no initial delay, like the posts in the request listener.
     */
    private void handlerAction() {
        handler.postDelayed(runnable, 0);
    }

    private void getSystemParams() {

        Api.get().getSystemParams(new OnLoadListener<SystemParamsBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed request still starts the countdown, and showToastError returning false
                // keeps the error silent.
                handler.postDelayed(runnable, 0);
            }

            @Override
            public void onSuccess(SystemParamsBean bean) {
                // A page the user has already left gets no image load (Glide refuses a destroyed one).
                if (bean.data != null && bean.data.startUrl != null && ToolUtils.isNotFinish(ActivityStart.this)) {
                    Glide.with(ActivityStart.this).load(bean.data.startUrl).into(ivBgImg);
                }
                if (bean.data != null && bean.data.phone != null) {
                    BikeApp.CONTACT_PHONE = bean.data.phone;
                }
                // A value such as "199.5" becomes 199.5; unparsable text is caught.
                if (bean.data != null && bean.data.userDevicePrice != null) {
                    try {
                        BikeApp.DEVICE_BUY_MONEY = Double.parseDouble(bean.data.userDevicePrice);
                    } catch (NumberFormatException e) {
                        // 价格格式无效时保留原值
                    }
                }
                handler.postDelayed(runnable, 0);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void skipTargetActivity() {
        // Does nothing once this activity is finishing, so a tick or tap on a closing splash does
        // not navigate.
        if (ToolUtils.isNotFinish(this)) {
            if (StringUtils.isEmpty(UserHelper.getToken())) {
                // 没有token，到登录界面
                RouterHelper.startSmartLoginByMobile(getActivity());
            } else {
                // 有token，直接跳转到首页
                RouterHelper.startSmartHome(this);
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTicks = countdownTicks - 1;
            if (countdownTicks == 0) {
                skipTargetActivity();
            } else {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps a destroyed splash from navigating.
        super.onDestroy();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 检查启动Intent的scheme，不含wysmart时结束页面
     */
    private void parseSchemeRule() {
        // No intent finishes the page, an intent without a data URI keeps it open, and a scheme
        // merely containing "wysmart" anywhere passes.
        if (getIntent() == null) {
            finish();
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                CCLog.e("scheme url: " + uri);
                String protocol = uri.getScheme();
                Log.e(TAG, "scheme: " + protocol);
                if (protocol.contains("wysmart")) {
                    return;
                } else {
                    finish();
                }
            }
        }
    }
}
