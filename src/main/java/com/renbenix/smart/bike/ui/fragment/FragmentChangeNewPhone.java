/*
 * Changes the user's phone number in two verification steps: an SMS code goes to the current
 * number and another to the typed new number, and confirming submits both codes with both numbers.
 * Each send-code label has a countdown helper created on first visibility. Starting a helper calls
 * its onStart callback, which sends the matching SMS request, and a failed request cancels that
 * helper. A successful change saves the new number locally, reloads the user info and closes the
 * screen whether or not that reload succeeds.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.UserBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.common.sms.OnSmsCodeCallBack;
import com.renbenix.smart.bike.common.sms.SmsCodeHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.ChangeMobileRequest;
import com.renbenix.smart.bike.request.SmsRequest;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.view.RxToast;

/**
 * 更换手机号
 */
@ContentView(R.layout.fragment_change_mobile)
public class FragmentChangeNewPhone extends FragmentBind {

    @Bind(R.id.tv_original_mobile_send_code)
    TextView tvOriginalMobileCode;
    @Bind(R.id.et_original_mobile_code)
    EditText etOldMobileCode;
    @Bind(R.id.et_new_mobile_number)
    EditText etNewMobile;
    @Bind(R.id.tv_new_mobile_send_code)
    TextView tvNewMobileCode;
    @Bind(R.id.et_new_mobile_code)
    EditText etNewMobileCode;
    /**
     * Both helpers exist only after onFirstUserVisible, so the click handlers and onDestroy depend
     * on it having run first.
     */
    private SmsCodeHelper mNewSmsHelper;
    private SmsCodeHelper mOldSmsHelper;
    /**
     * The new number is stored when its code is requested and read again on confirm; the two codes
     * are read only on confirm.
     */
    String mStrNewMobile,mOriCode,mNewCode;

    @Override
    protected void onFirstUserVisible() {
        mOldSmsHelper = SmsCodeHelper.getConfig()
                .setView(tvOriginalMobileCode)
                .setNormalText("获取验证码")
                .setCallBack(new OnSmsCodeCallBack() {
                    @Override
                    public void onStart() {
                        getSmsCode(false);
                    }

                    @Override
                    public void onTick(TextView view, long second) {
                        // Shows the remaining seconds on the label, so 45 appears as "45s".
                        ViewTools.setText(view, String.format("%ds", second));
                    }
                }).create();
        mNewSmsHelper = SmsCodeHelper.getConfig()
                .setView(tvNewMobileCode)
                .setNormalText("获取验证码")
                .setCallBack(new OnSmsCodeCallBack() {
                    @Override
                    public void onStart() {
                        getSmsCode(true);
                    }

                    @Override
                    public void onTick(TextView view, long second) {
                        ViewTools.setText(view, String.format("%ds", second));
                    }
                }).create();
    }

    private void getSmsCode(final boolean isNewMobile) {
        // The new-number branch uses mStrNewMobile, which the send-code click stores and checks
        // just before starting the helper. The other branch sends to the number saved for the
        // logged-in user.
        SmsRequest request = isNewMobile ? SmsRequest
                .changeMobile(getHttpTaskKey(), mStrNewMobile)
                : SmsRequest.changeMobile(getHttpTaskKey(), UserHelper.getMobile());
        Api.get().getSMSCode(request, new OnLoadListener<String>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // Only the helper whose request failed is cancelled, so the other countdown keeps
                // running.
                if (isNewMobile) {
                    mNewSmsHelper.cancel();
                } else {
                    mOldSmsHelper.cancel();
                }
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                // On success, shows the message that Api.getInfo takes from the response.
                RxToast.success(Api.getInfo(data));
            }
        });
    }

    @Override
    @OnClick({R.id.tv_change_mobile_confirm, R.id.tv_new_mobile_send_code, R.id.tv_original_mobile_send_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_original_mobile_send_code:
                mOldSmsHelper.start();
                break;
            case R.id.tv_new_mobile_send_code:

                mStrNewMobile = etNewMobile.getText().toString().trim();
                if (StringUtils.isEmpty(mStrNewMobile)) {
                    RxToast.error("请输入新手机号");
                    return;
                }
                // Only the length is checked: any 11-character string passes, digits or not.
                if (mStrNewMobile.length() != 11) {
                    RxToast.error("新手机号位数不正确");
                    return;
                }

                mNewSmsHelper.start();
                break;
            case R.id.tv_change_mobile_confirm:

                // Ignores a confirm tap that comes too soon after the previous one, so the change
                // request is not sent twice.
                if (XUtils.isFastDoubleClick()){
                    return;
                }
                // All three inputs are read again at confirm time and checked in order: old code,
                // new number, its length, new code. The first failing check shows its toast and
                // stops.
                mOriCode=etOldMobileCode.getText().toString().trim();
                mStrNewMobile=etNewMobile.getText().toString().trim();
                mNewCode=etNewMobileCode.getText().toString().trim();

                if (StringUtils.isEmpty(mOriCode)) {
                    RxToast.error("请输入原手机短信验证码");
                    return;
                }
                if (StringUtils.isEmpty(mStrNewMobile)) {
                    RxToast.error("请输入新手机号");
                    return;
                }
                if (mStrNewMobile.length() != 11) {
                    RxToast.error("新手机号位数不正确");
                    return;
                }
                if (StringUtils.isEmpty(mNewCode)) {
                    RxToast.error("请输入新手机短信验证码");
                    return;
                }


                changeNewMobileAction();

                break;
        }
    }

    private void changeNewMobileAction() {
        ChangeMobileRequest request = new ChangeMobileRequest();
        // The old number comes from the stored user data, not from the form.
        request.oldPhone = UserHelper.getMobile();
        request.oldVertyCode=mOriCode;
        request.newPhone = mStrNewMobile;
        request.newVertyCode=mNewCode;

        Api.get().changeMobile(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
            }



            @Override
            public void onSuccess(String data) {
               RxToast.success(Api.getInfo(data));
                dismissLoading();
                // The new number is saved locally before the profile reload, so it is kept even if
                // the reload fails.
                UserHelper.savMobile(mStrNewMobile);
                UserHelper.updateUserInfo(new OnLoadListener<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Both reload outcomes close the screen; a failure goes to the default
                        // handler first.
                        super.onError(code, msg);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both countdown helpers when the fragment is destroyed.
        mOldSmsHelper.onDestory();
        mNewSmsHelper.onDestory();
    }

    @Override
    public String bindTitleBarText() {
        return "更换手机号";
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
