/*
 * Signs a user in with a phone number and an SMS code. Tapping send checks the number and starts
 * the countdown helper, whose start callback requests the code and keeps the server's expiry
 * value. Tapping login checks both inputs and sends the number, the code and that expiry value. A
 * successful login stores the session, then fetches the user's bikes and sets goActivityStep,
 * which skipTargetActivity reads to open either the bind page or the home page. Other taps go to
 * password login, registration, or a call to support that requires the CALL_PHONE permission.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.LoginRespBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.common.sms.OnSmsCodeCallBack;
import com.renbenix.smart.bike.common.sms.SmsCodeHelper;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.LoginRequest;
import com.renbenix.smart.bike.request.SmsRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

import me.salmonzhg.easypermission.EasyPermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码登录
 */

@ContentView(R.layout.activity_smart_login_by_mobile)
public class ActivitySmartLoginByMobile extends ActivityCommon {

    @Bind(R.id.ll_smart_login_mobile_container)
    @Nullable
    LinearLayout mLlLoginByMobile;
    @Bind(R.id.et_smart_login_mobile)
    @Nullable
    EditText mEtMobile;
    @Bind(R.id.et_smart_login_mobile_code)
    @Nullable
    EditText mEtCode;
    @Bind(R.id.tv_login_send_sms_code)
    @Nullable
    TextView mTvSendCode;
    @Bind(R.id.tv_smart_login_by_password)
    @Nullable
    TextView mTvLoginByPassword;
    @Bind(R.id.tv_smart_login_btn)
    @Nullable
    TextView mTvLogin;

    /**
     * Trimmed input is read at tap time; mStrMobile is shared by checkMobile, the SMS request and
     * the login request.
     */
    String mStrMobile;
    String mStrCode;
    /**
     * Set from the data.setTime field of the SMS reply and passed to the login request; it stays
     * null if no code was requested on this screen, and keeps its older value when a reply has no
     * data object.
     */
    String mStrExpiredTime;

    private EasyPermissionHelper permissionHelper;
    private SmsCodeHelper mSmsHelper;

    private int goActivityStep = 3;//下个页面输入绑定页面 2，下个页面车辆主页 3


    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getBundleInfo(intent);
    }

    @Override
    public void onInitStart() {
        super.onInitStart();

        permissionHelper = new EasyPermissionHelper(this);
        // The helper is tied to mTvSendCode: calling start runs onStart below, which sends the
        // request, and each tick rewrites the label with the seconds left.
        mSmsHelper = SmsCodeHelper.getConfig()
                .setView(mTvSendCode)
                .setNormalText("发送验证码")
                .setCallBack(new OnSmsCodeCallBack() {
                    @Override
                    public void onStart() {
                        getSmsCode();
                    }

                    @Override
                    public void onTick(TextView view, long second) {
                        // For example, 59 remaining seconds is shown as 59s.
                        ViewTools.setText(view, String.format("%ds", second));
                    }
                })
                .create();
    }


    @Override
    @OnClick({R.id.tv_login_send_sms_code, R.id.tv_smart_login_btn,
            R.id.tv_smart_login_by_password, R.id.tv_smart_quick_register, R.id.tv_smart_login_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_send_sms_code: {
                // Adds to the listener's debouncing: a tap that XUtils reports as a fast repeat is
                // ignored, so no second countdown or request starts.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }

                mStrMobile = mEtMobile.getText().toString().trim();
                // The countdown, and with it the SMS request, starts only for a number that passes
                // checkMobile.
                if (checkMobile()) {
                    mSmsHelper.start();
                }
            }
            break;
            case R.id.tv_smart_login_btn: {
                mStrMobile = mEtMobile.getText().toString().trim();
                mStrCode = mEtCode.getText().toString().trim();
                if (!checkMobile()) {
                    return;
                }
                // The code is checked here only for emptiness; whether it is correct is left to
                // the login call.
                if (StringUtils.isEmpty(mStrCode)) {
                    RxToast.warning("验证码不可为空");
                    return;
                }

                loginAction();//登录
            }
            break;
            case R.id.tv_smart_login_by_password: {
                mStrMobile = mEtMobile.getText().toString().trim();
                // Kept in a BikeApp static so it outlives this screen; onResume writes it back
                // into the field when it is non-empty.
                BikeApp.INPUT_MOBILE = mStrMobile;
                RouterHelper.startSmartLoginByPassword(this);//使用密码登录
            }
            break;
            case R.id.tv_smart_quick_register: {
                RouterHelper.startSmartRegister(this);//去注册
            }
            break;
            case R.id.tv_smart_login_contact: {
                // Calling needs the CALL_PHONE permission, so the dialog opens only after the
                // permission check succeeds.
                onPermissionRequest();//去联系客服
            }
            break;
        }
    }

    /**
     * 拨打电话
     */
    private void showTelDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(this);
        builder.title = "联系客服";
        builder.message = "您确定要拨打电话吗？\n" + BikeApp.CONTACT_PHONE;
        builder.cancelText = "取消";
        builder.confirmText = "确定";
        builder.confirmListener = (dialog, which) -> {
            if (dialog != null) dialog.dismiss();
            RxDeviceTool.callPhone(ActivitySmartLoginByMobile.this, BikeApp.CONTACT_PHONE);
        };
        builder.cancelListener = (dialog, which) -> {
            if (dialog != null) dialog.dismiss();
        };
        DialogHelper.showDialog(builder);
    }

    /**
     * Checks only that the number is non-empty and exactly 11 characters long, without looking at
     * the characters themselves; for example, a 10-character entry shows the length warning and
     * returns false.
     */
    private boolean checkMobile() {
        if (StringUtils.isEmpty(mStrMobile)) {
            RxToast.warning("手机号不能为空");
            return false;
        }
        if (mStrMobile.length() != 11) {
            RxToast.warning("手机号码位数不正确");
            return false;
        }
        return true;
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        final SmsRequest request = SmsRequest.login(getHttpTaskKey(), mStrMobile);
        Api.get().getSMSCode(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String resp) {
                dismissLoading();
                // The success toast appears before the reply is parsed; a reply that is not valid
                // JSON only prints a stack trace and leaves mStrExpiredTime unchanged.
                RxToast.success("验证码发送成功~");

                try {
                    JSONObject json = new JSONObject(resp);
                    if (json.optJSONObject("data") != null) {
                        JSONObject json_data = json.optJSONObject("data");
                        mStrExpiredTime = json_data.optString("setTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
                // Stops the countdown that this request's start began.
                mSmsHelper.cancel();
            }
        });
    }

    /**
     * 短验登录
     */
    private void loginAction() {
        // mStrExpiredTime comes from the last SMS reply, which ties this login to the code that
        // was sent.
        LoginRequest request = LoginRequest.SmsCodeLoginRequest(mStrMobile, mStrCode, mStrExpiredTime);
        Api.get().mobileLogin(request, new OnLoadListener<LoginRespBean>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(LoginRespBean resp) {
                dismissLoading();
                RxToast.success(resp.msg);

                // Session data is saved only when a token is present, but the bike lookup below
                // runs either way.
                if (resp.data != null && resp.data.token != null) {
                    UserHelper.saveToken(resp.data.token);
                    UserHelper.saveUserId(resp.data.userId);
                    UserHelper.savMobile(mStrMobile);
                }

                getBoundBikeList();
            }

            @Override
            public boolean showToastError() {
                return true;
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * 获取名下车辆信息
     */
    private void getBoundBikeList() {
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onSuccess(BoundBikeBean response) {
                // Non-null data with a non-empty list means the user has a bike; null data or an
                // empty list sends the user to the bind page instead.
                if (response.data != null && !response.data.list.isEmpty()) {
                    BikeApp.IS_HAS_BIND_BIKE = true;
                    goActivityStep = 3;
                } else {
                    BikeApp.IS_HAS_BIND_BIKE = false;
                    goActivityStep = 2;
                    RxToast.error("您还没有车辆,请先添加车辆~");
                }

                skipTargetActivity();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                // Only this exact server message counts as having no bike; any other failure is
                // treated as having one, so the user goes to the home page.
                if (msg.equals("数据为空")) {//无车辆信息
                    BikeApp.IS_HAS_BIND_BIKE = false;
                    goActivityStep = 2;
                    RxToast.error("您还没有车辆,请先添加车辆~");
                } else {
                    BikeApp.IS_HAS_BIND_BIKE = true;
                    goActivityStep = 3;
                }
                skipTargetActivity();
            }
        });
    }

    private void skipTargetActivity() {
        // Only the bind branch finishes this screen; the home branches leave it on the back stack,
        // and any value other than 2 or 3 also opens home.
        if (goActivityStep == 2) {//输入车架号
            RouterHelper.startSmartInputBind(this);
            finish();
        } else if (goActivityStep == 3) {//车辆主页
            RouterHelper.startSmartHome(this);
        } else {
            RouterHelper.startSmartHome(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleInfo(intent);
    }


    private void getBundleInfo(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSmsHelper != null) mSmsHelper.onDestory();
        permissionHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission helper receives this onResume, the onDestroy call and the permission
        // results, so it follows the activity lifecycle.
        permissionHelper.onResume();

        // Refills the number that was typed before going to password login; an empty static leaves
        // the field as it is.
        if (StringUtils.isNotEmpty(BikeApp.INPUT_MOBILE)) {
            mEtMobile.setText(BikeApp.INPUT_MOBILE);
        }
    }

    public void onPermissionRequest() {
        // The second callback is empty, so nothing happens when CALL_PHONE is refused.
        permissionHelper.checkPermissions(() -> {
            showTelDialog();
        }, (deniedPermissions, permanentlyDenied) -> {
        }, "android.permission.CALL_PHONE");
    }

    @Override
    public String bindTitleBarText() {
        return "手机号登录";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen: it calls UserHelper.appExit in place of the
        // default handling.
        UserHelper.appExit();
    }

    @Override
    public void onCustomTitleBar(View layBar) {
        super.onCustomTitleBar(layBar);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the permission helper, which is how the callbacks given in
        // onPermissionRequest get answered.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
