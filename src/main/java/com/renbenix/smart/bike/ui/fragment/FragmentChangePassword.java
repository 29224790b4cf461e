/*
 * Resets the password using an SMS code sent to the mobile number from UserHelper. On first
 * visibility an SmsCodeHelper is built around the send-code button. Clicking that button starts
 * the helper, whose onStart callback requests the code, and a successful reply stores the server's
 * setTime field. The confirm click validates the three inputs in order and then sends the reset
 * request with the mobile number, the transformed password, the code and the stored setTime. The
 * helper is created in onFirstUserVisible and is used by the send-code click, the request's error
 * callback and onDestroy.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.common.sms.OnSmsCodeCallBack;
import com.renbenix.smart.bike.common.sms.SmsCodeHelper;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.ResetPasswordRequest;
import com.renbenix.smart.bike.request.SmsRequest;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.view.RxToast;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.fragment_change_password)
public class FragmentChangePassword extends FragmentBind {

    @Bind(R.id.et_original_mobile_code)
    EditText etOriCode;
    @Bind(R.id.et_new_password)
    EditText etPassword;
    @Bind(R.id.et_new_password_confirm)
    EditText etConfirmPassword;
    @Bind(R.id.tv_original_mobile_send_code)
    TextView tvMobileCode;
    /**
     * Drives the countdown text on tvMobileCode and starts the code request through its onStart
     * callback.
     */
    private SmsCodeHelper mOldSmsHelper;

    String mStrPassword;
    /**
     * mOriCode holds the trimmed code the user typed. mSetTime stays null until a code reply
     * carries a data object, and it becomes an empty string if that object has no setTime.
     */
    String mOriCode, mSetTime;
    String mStrPasswordConfirm;

    @Override
    protected void onFirstUserVisible() {
        // Builds the helper once. setNormalText gives the button its idle label, onStart fires the
        // SMS request, and onTick rewrites the button on each tick of the countdown.
        mOldSmsHelper = SmsCodeHelper.getConfig()
                .setView(tvMobileCode)
                .setNormalText("获取验证码")
                .setCallBack(new OnSmsCodeCallBack() {
                    @Override
                    public void onStart() {
                        getSmsCode();
                    }

                    @Override
                    public void onTick(TextView tv, long second) {
                        // Example: second = 45 shows "45s" on the button.
                        ViewTools.setText(tv, String.format("%ds", second));
                    }
                }).create();
    }

    private void getSmsCode() {
        // Requests a reset-password code for the mobile number from UserHelper, tied to this
        // fragment's HTTP task key.
        SmsRequest request = SmsRequest.resetPassword(getHttpTaskKey(), UserHelper.getMobile());
        Api.get().getSMSCode(request, new OnLoadListener<String>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // The helper is cancelled here because its start() had already run before this
                // request was made.
                mOldSmsHelper.cancel();
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                RxToast.success(Api.getInfo(result));
                try {
                    // setTime is kept for resetPasswordAction, which sends it back with the code.
                    // If the reply has no data object, mSetTime is left unchanged. A reply that is
                    // not JSON only prints the stack trace, after the success toast has already
                    // shown.
                    JSONObject json = new JSONObject(result);
                    if (null != json.optJSONObject("data")) {
                        JSONObject data = json.optJSONObject("data");
                        mSetTime = data.optString("setTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    @OnClick({R.id.tv_original_mobile_send_code, R.id.tv_reset_password_confirm})
    public void onClick(View v) {

        // Both bound views share this handler. The send-code branch only starts the helper, and
        // the helper's onStart callback then issues the request.
        switch (v.getId()) {
            case R.id.tv_original_mobile_send_code:
                mOldSmsHelper.start();
                break;
            case R.id.tv_reset_password_confirm:
                // Drops a tap that XUtils judges too close to the previous one, before any input
                // is read.
                if (XUtils.isFastDoubleClick()) return;
                mStrPassword = etPassword.getText().toString().trim();
                mStrPasswordConfirm = etConfirmPassword.getText().toString().trim();
                mOriCode = etOriCode.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure with one error
                // toast: code, new password, confirmation, then equality. For example, an empty
                // code with mismatched passwords reports only the missing code.
                if (StringUtils.isEmpty(mOriCode)) {
                    RxToast.error("请输入原手机短信验证码");
                    return;
                }
                if (StringUtils.isEmpty(mStrPassword)) {
                    RxToast.error("请输入新密码");
                    return;
                }
                if (StringUtils.isEmpty(mStrPasswordConfirm)) {
                    RxToast.error("请再次输入新密码");
                    return;
                }
                // The inputs were trimmed first, so "abc " and "abc" count as equal here, and the
                // trimmed value is the one that gets sent.
                if (!StringUtils.isEquals(mStrPassword, mStrPasswordConfirm)) {
                    RxToast.error("两次密码不一致");
                    return;
                }
                resetPasswordAction();
                break;
        }
    }

    private void resetPasswordAction() {

        ResetPasswordRequest request = new ResetPasswordRequest();
        request.oldPhone = UserHelper.getMobile();
        // The new password is passed through XUtils.encyptPassword together with the mobile
        // number. Only that result, not the typed text, goes into the request.
        request.password = XUtils.encyptPassword(UserHelper.getMobile(), mStrPassword);
        request.vertyCode = mOriCode;
        // setTime is sent as it stands and may still be null if no code reply with a data object
        // arrived.
        request.setTime = mSetTime;
        Api.get().resetPassword(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                RxToast.success(Api.getInfo(result));
                RouterHelper.startUserCenter(mActivity);
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mOldSmsHelper.onDestory();
    }

    @Override
    public String bindTitleBarText() {
        return "重置密码";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
