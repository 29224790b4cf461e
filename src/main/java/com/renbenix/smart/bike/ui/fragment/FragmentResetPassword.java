/*
 * Drives a password reset: the user enters a mobile number, requests an SMS code, then submits the
 * code with a new password typed twice. onFirstUserVisible prefills the number from
 * BikeApp.INPUT_MOBILE and builds the countdown helper on the send-code view. Clicking that view
 * starts the helper, whose onStart callback sends the code request. Submit checks the fields in
 * order and sends a reset request carrying the setTime captured from the code response. On success
 * the number is stored back in BikeApp.INPUT_MOBILE and the password login screen opens.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.common.sms.OnSmsCodeCallBack;
import com.renbenix.smart.bike.common.sms.SmsCodeHelper;
import com.renbenix.smart.bike.helper.RouterHelper;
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

/**
 * 功能描述：重置密码
 */
@ContentView(R.layout.fragment_reset_password)
public class FragmentResetPassword extends FragmentBind {

  @Bind(R.id.et_reset_old_mobile) EditText   etMobile;
  @Bind(R.id.tv_reset_original_mobile_send_code) TextView tvMobileCode;
  @Bind(R.id.et_reset_original_mobile_code) EditText   etOriCode;
  @Bind(R.id.et_reset_new_password) EditText   etPassword;
  @Bind(R.id.et_reset_new_password_confirm) EditText   etConfirmPassword;


  /**
   * Countdown helper bound to the send-code view; it stays null until onFirstUserVisible runs, and
   * the send-code click calls it without a null check.
   */
  private SmsCodeHelper mOldSmsHelper;

  String mStrMobile;
  String mStrPassword;
  String mStrPasswordConfirm;
  String mOriCode;

  /**
   * Taken from the data object of the latest SMS code response and sent as setTime in the reset
   * request; it is left unchanged when a response has no data object.
   */
  String mSetTime;

  @Override
  protected void onFirstUserVisible() {
    // 填入最近输入过的手机号
    if (StringUtils.isNotEmpty(BikeApp.INPUT_MOBILE)) {
      etMobile.setText(BikeApp.INPUT_MOBILE);
    }
    mOldSmsHelper = SmsCodeHelper.getConfig()
        .setView(tvMobileCode)
        .setNormalText("获取验证码")
        .setCallBack(new OnSmsCodeCallBack() {
          @Override
          public void onStart() {
            // The helper calls back here when its countdown starts, so the request uses the
            // mStrMobile that the send-code click read just before calling start.
            getSmsCode();
          }

          @Override
          public void onTick(TextView view, long miss) {
            // Shows the remaining count with a seconds suffix, e.g. a miss of 42 is shown as
            // "42s".
            ViewTools.setText(view, String.format("%ds", miss));
          }
        }).create();
  }

  private void getSmsCode() {
    // mStrMobile is the trimmed number read by the send-code click, which already rejected an
    // empty value.
    SmsRequest request = SmsRequest.resetPassword(getHttpTaskKey(),
        mStrMobile);
    Api.get().getSMSCode(request,
        new OnLoadListener<String>() {
          @Override
          public void onStart() {
            showLoading("加载中");
          }

          @Override
          public void onError(int code, String msg) {
            dismissLoading();
            // Cancels the helper's countdown, which was started before this request was sent.
            mOldSmsHelper.cancel();
          }

          @Override
          public void onSuccess(String response) {
            dismissLoading();
            RxToast.success(Api.getInfo(response));
            try {
              JSONObject jsonObject = new JSONObject(response);
              // optJSONObject returns null when "data" is missing or is not an object, so mSetTime
              // is only set from a real data object.
              if (null != jsonObject.optJSONObject("data")) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                mSetTime = dataObj.optString("setTime");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override public String bindTitleBarText() {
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

  @Override
  @OnClick({ R.id.tv_reset_original_mobile_send_code, R.id.tv_reset_password_submit}) public void onClick(View v) {
    // Repeated taps within the short window are dropped here, in addition to the debouncing
    // listener attached at bind time.
    if (XUtils.isFastDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      // The break inside the block leaves the switch, so an empty number shows the toast and skips
      // starting the countdown.
      case R.id.tv_reset_original_mobile_send_code: {
        mStrMobile = etMobile.getText().toString().trim();
        if (StringUtils.isEmpty(mStrMobile)) {
          RxToast.error("请输入手机号码");
          break;
        }
        //获取验证码
        mOldSmsHelper.start();
      }
      break;
      case R.id.tv_reset_password_submit: {
        mStrMobile = etMobile.getText().toString().trim();
        mStrPassword = etPassword.getText().toString().trim();
        mStrPasswordConfirm = etConfirmPassword.getText().toString().trim();
        mOriCode = etOriCode.getText().toString().trim();
        // Checks run in order and each failure breaks out of the switch, so only the first problem
        // is reported, e.g. empty code and empty password show only the code message.
        if (StringUtils.isEmpty(mStrMobile)) {
          RxToast.error("请输入手机号码");
          break;
        }
        if (StringUtils.isEmpty(mOriCode)) {
          RxToast.error("请输入手机验证码");
          break;
        }
        if (StringUtils.isEmpty(mStrPassword)) {
          RxToast.error("请输入新密码");
          break;
        }
        if (StringUtils.isEmpty(mStrPasswordConfirm)) {
          RxToast.error("请再次输入新密码");
          break;
        }
        // Both values are trimmed first, so passwords that differ only in leading or trailing
        // spaces count as equal.
        if (!StringUtils.isEquals(mStrPassword, mStrPasswordConfirm)) {
          RxToast.error("两次密码不一致");
          break;
        }

        resetPasswordAction();
      }
      break;
      default:
        break;
    }
  }

  private void resetPasswordAction() {
    ResetPasswordRequest request = new ResetPasswordRequest();
    request.oldPhone = mStrMobile;
    // The password is encrypted together with the mobile number rather than sent as typed.
    request.password = XUtils.encyptPassword(mStrMobile, mStrPassword);
    request.vertyCode = mOriCode;
    // Null if no code response with a data object arrived on this screen.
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
      public void onSuccess(String response) {
        dismissLoading();
        RxToast.success(Api.getInfo(response));
        // Saved so the next screen that reads INPUT_MOBILE can prefill the number.
        BikeApp.INPUT_MOBILE = mStrMobile;
        RouterHelper.startSmartLoginByPassword(mActivity);
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // 页面未对用户可见过时尚未创建
    if (mOldSmsHelper != null) {
      mOldSmsHelper.onDestory();
    }
  }

}
