/*
 * Runs the sign-up screen. A phone number is first checked locally, then checked against the
 * server for an existing account, and only an unregistered number starts the SMS countdown, whose
 * start callback requests the code. The code response's expiry value is kept and later sent with
 * the entered code and the password encrypted with the phone number. Each network step shows a
 * loading dialog when it starts and dismisses it on success or error. A successful registration
 * leaves the number in BikeApp.INPUT_MOBILE and opens the mobile login screen.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.common.http.BaseRequest;
import com.renbenix.smart.bike.common.sms.OnSmsCodeCallBack;
import com.renbenix.smart.bike.common.sms.SmsCodeHelper;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.request.RegisterRequest;
import com.renbenix.smart.bike.request.SmsRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.http.RequestParams;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_smart_register)
public class ActivitySmartRegister extends ActivityCommon {

    @Bind(R.id.ll_smart_register_mobile_container)
    @Nullable
    LinearLayout    mLlLoginByMobile;
    @Bind(R.id.et_smart_register_mobile)
    @Nullable
    EditText        mEtMobile;
    @Bind(R.id.et_smart_register_mobile_code)
    @Nullable
    EditText        mEtCode;
    @Bind(R.id.tv_register_send_sms_code)
    @Nullable
    TextView        mTvSendCode;
    @Bind(R.id.et_smart_register_password)
    @Nullable
    EditText        mEtPwd;

    /**
     * Created in onInitStart and tied to mTvSendCode. start() triggers the callback's onStart and
     * so the SMS request, cancel() stops the countdown after a failed send, and onDestory releases
     * it when the activity is destroyed.
     */
    private SmsCodeHelper  mSmsHelper;
    /**
     * These hold the trimmed inputs from the latest click, and getSmsCode and registerAction read
     * them instead of the edit texts.
     */
    String                 mStrMobile;
    String                 mStrCode;
    String                 mStrPwd;
    /**
     * Taken from "setTime" in the code response's data object. It stays null if no code was sent
     * or the response had no data object, and it is passed unchanged into RegisterRequest.
     */
    String                 mCodeExpiredTime;

    @Override
    public void onInitStart() {
        super.onInitStart();
        // The SMS request lives in the helper's onStart, so a code is only requested when
        // checkMobileRegister starts the countdown. The normal text is the label the view shows
        // when it is not counting.
        mSmsHelper = SmsCodeHelper.getConfig().setView(mTvSendCode)
                .setNormalText("发送验证码").setCallBack(new OnSmsCodeCallBack() {
                    @Override
                    public void onStart() {
                        getSmsCode();
                    }

                    @Override
                    public void onTick(TextView btnView, long secondsUntilFinished) {
                        // The helper counts whole seconds left, so the label reads e.g. "59s".
                        ViewTools.setText(btnView, String.format("%ds", secondsUntilFinished));
                    }
                }).create();

    }

    @OnClick({R.id.tv_register_send_sms_code, R.id.tv_smart_register_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_send_sms_code:
                // This guard adds to the listener's debounce, so rapid taps do not send several
                // registration checks.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // Only the number is read here, since code and password are not needed before a
                // code is sent.
                mStrMobile = mEtMobile.getText().toString().trim();
                if(!checkMobile()){
                    return;
                }
                checkMobileRegister();
                break;
            case R.id.tv_smart_register_btn:
                // All three inputs are read again on this click, so any edits made after the code
                // was sent are used.
                mStrMobile = mEtMobile.getText().toString().trim();
                mStrCode = mEtCode.getText().toString().trim();
                mStrPwd = mEtPwd.getText().toString().trim();
                if(!checkMobile()){
                    return;
                }
                // Checks run in order (phone, code, password), and the first failure shows a
                // warning and stops, so registerAction only runs with non-empty fields.
                if(StringUtils.isEmpty(mStrCode)){
                    RxToast.warning("验证码不可为空");
                    return;
                }
                if(StringUtils.isEmpty(mStrPwd)){
                    RxToast.warning("密码不可为空");
                    return;
                }
                registerAction();

                break;
        }
    }

    /**
     * Validates mStrMobile, which callers must set first. It only checks for an empty value and an
     * exact length of 11. For example, "1380013800" has 10 characters and gets the digit-count
     * warning, while the characters themselves are not checked.
     */
    private boolean checkMobile(){
        if (StringUtils.isEmpty(mStrMobile)) {
            RxToast.warning("手机号不能为空");
            return false;
        }
        if (!(mStrMobile.length() == 11)) {
            RxToast.warning("手机号码位数不正确");
            return false;
        }
        return true;
    }

    /**
     * Sends the number held in mStrMobile when the countdown starts, which is the value
     * checkMobileRegister just confirmed as unregistered.
     */
    private void getSmsCode() {
        SmsRequest request = SmsRequest.register(getHttpTaskKey(), mStrMobile);
        Api.get().getSMSCode(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                // The success toast comes before parsing. A body without a data object, or one
                // that fails to parse, still counts as sent, and mCodeExpiredTime keeps its
                // earlier value.
                RxToast.success("验证码发送成功~");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optJSONObject("data") != null){
                        JSONObject data = jsonObject.optJSONObject("data");
                        mCodeExpiredTime = data.optString("setTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                dismissLoading();
                // Cancelling the countdown on failure lets the send-code view be tapped again at
                // once.
                mSmsHelper.cancel();
            }
        });
    }

    /**
     * 检测手机号是否注册，未注册调用验证码
     */
    private void checkMobileRegister() {
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                params.put("phone",mStrMobile);
            }
        };
        Api.get().checkMobileRegister(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();

                // Starting from an empty string means a missing data object or unparsable JSON is
                // treated as not registered, which starts the countdown.
                String value = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optJSONObject("data") != null){
                        JSONObject data = jsonObject.optJSONObject("data");
                        value = data.optString("result");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // A result of "1" means the number already has an account, so the server message
                // is shown and no code is sent. Any other result starts the countdown, which calls
                // getSmsCode.
                if(value.equals("1")){
                    RxToast.success(Api.getInfo(s));
                }else{
                    mSmsHelper.start();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On error the dialog is dismissed and the countdown is not started.
                dismissLoading();

            }
        });
    }

    private void registerAction() {
        // The password is encrypted together with the phone number before it is sent, and the
        // expiry value comes from the last code response.
        RegisterRequest request = new RegisterRequest(mStrMobile,mStrCode, XUtils.encyptPassword(mStrMobile,mStrPwd),mCodeExpiredTime);
        Api.get().createUser(request, new OnLoadListener<String>() {

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                RxToast.success(Api.getInfo(s));
                // The number is saved app-wide before the login screen opens.
                BikeApp.INPUT_MOBILE = mStrMobile;
                RouterHelper.startSmartLoginByMobile(ActivitySmartRegister.this);
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
            }

            // Returns true because onError here only dismisses the dialog, whereas the trip detail
            // screen returns false and shows the message itself.
            @Override
            public boolean showToastError() {
                return true;
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public String bindTitleBarText() {
        return "注册";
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

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls see the newest one.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onInitStart has created the helper.
        if (mSmsHelper != null) mSmsHelper.onDestory();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }
}
