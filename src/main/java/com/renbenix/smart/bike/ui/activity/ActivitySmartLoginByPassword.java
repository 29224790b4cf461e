/*
 * Password-login screen: it checks the typed mobile and password, then sends a login request in
 * which the password has been passed through XUtils.encyptPassword. On success it saves the
 * mobile, token and user id, then fetches the bound-bike list to choose the next screen. The path
 * is onClick, checkMobile, loginAction, its onSuccess, getBoundBikeList and skipTargetActivity,
 * with goActivityStep carrying the choice between the last two steps. The typed mobile is shared
 * with other screens through the static BikeApp.INPUT_MOBILE, written on forgot-password and on
 * back, and read when the screen starts.
 */
package com.renbenix.smart.bike.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.LoginRespBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.TitleTextHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.LoginRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

@ContentView(R.layout.activity_smart_login_by_password)
public class ActivitySmartLoginByPassword extends ActivityCommon {
    @Bind(R.id.et_smart_login_mobile)
    @Nullable
    EditText mEtMobile;
    @Bind(R.id.et_smart_login_password)
    @Nullable
    EditText mEtPwd;
    @Bind(R.id.tv_smart_login_btn)
    @Nullable
    TextView mTvLogin;
    /**
     * 2 means open the bike-binding input screen and close this one, and 3 means open the home
     * screen. The bike-list callbacks set it just before skipTargetActivity reads it.
     */
    private int goActivityStep = 3;
    private TitleTextHelper mTitleHelper;
    /**
     * The trimmed input is captured at click time, so the asynchronous login callback saves the
     * mobile as it was when the request was sent.
     */
    String mStrMobile;
    String mStrPwd;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getBundleInfo(intent);
    }

    @Override
    public String bindTitleBarText() {
        return "密码登录";
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        // This restores a number typed earlier and saved on back or on forgot-password, so the
        // user need not retype it.
        if (StringUtils.isNotEmpty(BikeApp.INPUT_MOBILE)) {
            mEtMobile.setText(BikeApp.INPUT_MOBILE);
        }
    }

    @OnClick({R.id.tv_smart_login_btn, R.id.tv_smart_quick_register, R.id.tv_smart_login_contact, R.id.tv_smart_login_forget_password})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.tv_smart_login_btn:
                // Trimming comes before every check, so surrounding spaces never count toward the
                // 11-character mobile or the 6-character password minimum. For example, an entry
                // of "  12345  " becomes 5 characters and is rejected.
                mStrMobile = mEtMobile.getText().toString().trim();
                mStrPwd = mEtPwd.getText().toString().trim();
                // The checks run in order: mobile first, then an empty password, then its length.
                // The first failure shows one warning toast and returns, so no request is sent.
                if (!checkMobile()) {
                    return;
                }
                if (StringUtils.isEmpty(mStrPwd)) {
                    RxToast.warning("密码不可为空");
                    return;
                }
                // Six or more characters pass; no upper limit or character rule is checked here.
                if (mStrPwd.length() < 6) {
                    RxToast.warning("密码位数不可小于6位");
                    return;
                }
                loginAction();
                break;
            // 快速注册
            case R.id.tv_smart_quick_register:
                RouterHelper.startSmartRegister(this);
                break;
            // 忘记密码
            case R.id.tv_smart_login_forget_password:
                mStrMobile = mEtMobile.getText().toString().trim();
                // The mobile is saved before leaving, so onInitStart can refill it when this
                // screen starts again.
                BikeApp.INPUT_MOBILE = mStrMobile;
                RouterHelper.startForgetPassword(this);
                break;
            // 联系客服
            case R.id.tv_smart_login_contact:
                // Without CALL_PHONE this branch only requests the permission, with request code
                // 1, and shows no dialog. The call dialog appears only on a tap made while the
                // permission is held.
                if (ContextCompat.checkSelfPermission(ActivitySmartLoginByPassword.this, Manifest
                        .permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {       // 需要用户提供 拨打电话 权限
                    ActivityCompat.requestPermissions(ActivitySmartLoginByPassword.this, new String[]{Manifest
                            .permission.CALL_PHONE}, 1);
                } else {
                    // 弹窗提示拨打电话
                    DialogHelper.Builder builder = new DialogHelper.Builder(this);
                    builder.title = "联系客服";
                    builder.message = "您确定要拨打电话吗？" + "\n" + BikeApp.CONTACT_PHONE;
                    builder.cancelText = "取消";
                    builder.confirmText = "确定";
                    // Confirming first dismisses the dialog, null-checked, then dials
                    // BikeApp.CONTACT_PHONE through RxDeviceTool.callPhone.
                    builder.confirmListener = (((dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        RxDeviceTool.callPhone(this, BikeApp.CONTACT_PHONE);
                    }));
                    builder.cancelListener = (((dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }));
                    DialogHelper.showDialog(builder);
                }
                break;
        }
    }

    // 检查手机号码
    private boolean checkMobile() {
        // Only emptiness and an exact length of 11 are checked, not whether the characters are
        // digits. A 10-character entry fails the length check, and 11 letters would pass.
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

    /*
     * 手机密码登陆
     */
    private void loginAction() {
        // The mobile is passed both as the account and as the first argument of
        // XUtils.encyptPassword, so the password value in the request depends on both inputs.
        LoginRequest request = LoginRequest.PasswordLoginRequest(mStrMobile, XUtils.encyptPassword(mStrMobile,
                (mStrPwd)));
        // showToastError returns true here, while the bike-list call returns false. onError here
        // only hides the loading indicator, so the user stays on this screen to retry.
        Api.get().mobileLogin(request, new OnLoadListener<LoginRespBean>() {
            @Override
            public boolean showToastError() {
                return true;
            }

            @Override
            public void onError(int resultCode, String message) {
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(LoginRespBean bean) {
                dismissLoading();

                // The mobile is saved on every success, but the token and user id only when data
                // and token are non-null. The bike list is fetched in either case.
                UserHelper.savMobile(mStrMobile);
                RxToast.success(bean.msg);
                if (bean.data != null && bean.data.token != null) {
                    UserHelper.saveToken(bean.data.token);
                    UserHelper.saveUserId(bean.data.userId);
                }
                // 获取车辆列表
                getBoundBikeList();

            }
        });
    }

    /*
     * 获取已绑定车辆的车辆列表
     */
    private void getBoundBikeList() {
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onError(int resultCode, String message) {
                // The parent's error handling runs first, then the message decides the route. The
                // server message meaning "data is empty" is read as "no bikes bound" and leads to
                // step 2. Any other error still marks a bike as bound and goes to step 3.
                super.onError(resultCode, message);
                // 进入输入车辆编号界面
                if (message.equals("数据为空")) {
                    goActivityStep = 2;
                    BikeApp.IS_HAS_BIND_BIKE = false;
                    RxToast.error("您还没有车辆,请先添加车辆~");
                } else {
                    BikeApp.IS_HAS_BIND_BIKE = true;
                    goActivityStep = 3;
                }
                skipTargetActivity();
            }

            @Override
            public void onSuccess(BoundBikeBean bean) {
                // A null data object or an empty list leads to the binding screen. Any non-empty
                // list leads to home and sets IS_HAS_BIND_BIKE to true.
                if (bean.data == null || bean.data.list.isEmpty()) {
                    // 进入添加车辆界面
                    goActivityStep = 2;
                    BikeApp.IS_HAS_BIND_BIKE = false;
                    RxToast.error("您还没有车辆,请先添加车辆~");
                } else {
                    // 进入主界面
                    BikeApp.IS_HAS_BIND_BIKE = true;
                    goActivityStep = 3;
                }
                skipTargetActivity();
            }
        });
    }

    /**
     * Step 2 finishes this activity after opening the binding screen. Step 3 opens home without
     * finishing, so this screen stays below it on the back stack.
     */
    private void skipTargetActivity() {
        // 进入输入车辆编号界面
        if (goActivityStep == 2) {
            RouterHelper.startSmartInputBind(this);
            finish();
        } else if (goActivityStep == 3) {
            // 进入主界面
            RouterHelper.startSmartHome(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent instead of the one that
        // first launched the screen.
        setIntent(intent);
        getBundleInfo(intent);
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {

        // Back saves the trimmed mobile for the next login screen, then finishes without calling
        // super.
        mStrMobile = mEtMobile.getText().toString().trim();
        BikeApp.INPUT_MOBILE = mStrMobile;

        finish();
    }

    @Override
    public boolean isShowTitleBar() {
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

    private void getBundleInfo(Intent intent) {

    }
}
