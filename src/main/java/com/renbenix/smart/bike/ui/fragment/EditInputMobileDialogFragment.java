/*
 * A dialog that asks for a phone number and an SMS verification code, requests the code through
 * Api and hands the entered code and a time from the server to a confirm callback. The caller
 * builds an EditDialogData and passes it to show(), and initView fills the views from it. Tapping
 * the send-code text starts the SmsCodeHelper countdown, whose onStart callback runs getSmsCode; a
 * successful reply stores expiredTime. Tapping confirm runs vertifyInputView, which checks both
 * inputs and then calls the confirm listener. mActivity shows and hides the loading indicator
 * around each request.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.common.sms.OnSmsCodeCallBack;
import com.renbenix.smart.bike.common.sms.SmsCodeHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.SmsRequest;
import com.renbenix.smart.bike.request.UnbindBikeRequest;
import com.fast.frame.ActivityFrame;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.TaskEngine;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.KeyBoardUtils;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.view.RxToast;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInputMobileDialogFragment extends DialogFragment {
    private EditText etMobile, etMobileCode;

    private TextView tvTitle, tvSendCode;
    private Button btnCancel, btnConfirm;
    private ActivityFrame mActivity;
    /**
     * Countdown helper bound to tvSendCode and built in initView; a send-code tap starts it, and a
     * failed SMS request calls cancel on it.
     */
    private SmsCodeHelper mOldSmsHelper;
    /**
     * Assigned by show() before the transaction commits, so initView can read it when the view is
     * built; the dialog also writes the trimmed inputs back into it.
     */
    private EditDialogData mDialogData;

    /**
     * Read from the bicycleId argument in onActivityCreated; stays 0 until then.
     */
    int bikeId;
    /**
     * Holds data.setTime from the last successful SMS reply; it is null until such a reply
     * arrives, and is passed to confirm unchanged.
     */
    String expiredTime;

    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * mActivity is set straight on the instance, and again from the host in onActivityCreated.
     * Only bicycleId goes through the Bundle, and it is read back in onActivityCreated.
     */
    public static EditInputMobileDialogFragment newInstance(ActivityFrame context, int bicycleId) {
        Bundle args = new Bundle();
        args.putInt("bicycleId", bicycleId);

        EditInputMobileDialogFragment dialogFragment = new EditInputMobileDialogFragment();
        dialogFragment.mActivity = context;
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * mDialogData must be set here, before the commit, because the view that reads it is only
     * built once the transaction runs. commitAllowingStateLoss does not throw if the host has
     * already saved its state. The fragment tag is the simple class name.
     */
    public void show(FragmentManager fm, EditDialogData dialogData) {
        mDialogData = dialogData;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, this.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
        , @Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before the dialog's content is added,
        // so this call comes before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_vertify_mobile, container);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A dialog the system brings back after its screen is made again gets no newInstance call.
        mActivity = (ActivityFrame) getActivity();
        if (getArguments() != null) {
            bikeId = getArguments().getInt("bicycleId");
        }
    }

    public void initView(View view) {
        etMobile = (EditText) view.findViewById(R.id.et_dialog_vertify_mobile_number);
        etMobileCode = (EditText) view.findViewById(R.id.et_dialog_vertify_mobile_code);

        tvTitle = (TextView) view.findViewById(R.id.et_dialog_vertify_title_tip);
        tvSendCode = (TextView) view.findViewById(R.id.tv_dialog_vertify_mobile_send_code);
        btnCancel = (Button) view.findViewById(R.id.btn_dialog_vertify_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_dialog_vertify_confirm);

        // When the system restores the dialog, show() is never called, so mDialogData is null here
        // and the views keep their layout defaults.
        if (mDialogData != null) {
            if (StringUtils.isNotEmpty(mDialogData.strMobileText)) {
                etMobile.setText(mDialogData.strMobileText);
                // Puts the cursor after the prefilled number; for an 11-character number the
                // selection index is 11.
                etMobile.setSelection(etMobile.getText().toString().length());
            }

            if (StringUtils.isNotEmpty(mDialogData.title)) {
                tvTitle.setText(mDialogData.title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

        }
        // 获取验证码
        mOldSmsHelper = SmsCodeHelper.getConfig().setView(tvSendCode)
            .setNormalText("获取验证码")
            .setCallBack(new OnSmsCodeCallBack() {
                @Override
                public void onStart() {
                    getSmsCode();
                }

                @Override
                public void onTick(TextView view, long surplus) {
                    ViewTools.setText(view, String.format("%ds", surplus));
                }
            }).create();

        // 取消
        btnCancel.setOnClickListener(v -> {
            // The dialog is dismissed and the keyboard hidden before the caller's cancel listener
            // runs.
            dismiss();
            KeyBoardUtils.hiddenSoftInput(etMobile);
            KeyBoardUtils.hiddenSoftInput(etMobileCode);

            if (mDialogData != null && mDialogData.cancelListener != null) {
                mDialogData.cancelListener.onClick(v);
            }
        });

        // 确定
        btnConfirm.setOnClickListener(v -> {
            // With no confirm listener, a tap only hides the keyboard and the inputs are not
            // checked.
            if (mDialogData != null && mDialogData.confirmListener != null) {
                 vertifyInputView();
            }
            KeyBoardUtils.hiddenSoftInput(etMobile);
            KeyBoardUtils.hiddenSoftInput(etMobileCode);
        });

        // 发送验证码
        tvSendCode.setOnClickListener(v -> {
            // The trimmed number is stored back into mDialogData (made empty when none was given, as
            // after the system brings the dialog back). A blank entry shows a toast and the countdown
            // is not started.
            if (mDialogData == null) mDialogData = new EditDialogData();
            mDialogData.strMobileText = etMobile.getText().toString().trim();
            if (StringUtils.isEmpty(mDialogData.strMobileText)) {
                RxToast.error("请输入手机号");
            } else {
                mOldSmsHelper.start();
            }
        });
        // The keyboard is opened on etMobile 200 ms after initView, through TaskEngine's
        // scheduler.
        TaskEngine.getInstance().schedule(new TimerTask() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(etMobile);
            }
        }, 200);
    }


    /**
     * The number is checked before the code, and the first empty one shows its toast and keeps the
     * dialog open. Only when both are present is the dialog dismissed and the code passed to the
     * listener along with expiredTime. The number itself is left in mDialogData.strMobileText.
     */
    private void vertifyInputView() {
        mDialogData.strMobileText = etMobile.getText().toString().trim();
        mDialogData.strMobileCode = etMobileCode.getText().toString().trim();

        if (StringUtils.isEmpty(mDialogData.strMobileText)) {
            RxToast.error("请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(mDialogData.strMobileCode)) {
            RxToast.error("请输入验证码");
            return;
        }

        dismiss();
        mDialogData.confirmListener.confirm(this, mDialogData.strMobileCode, expiredTime);
    }

    private void getSmsCode() {
        // The request takes its number from UserHelper.getMobile(); the typed number is only
        // checked for emptiness before the countdown starts.
        SmsRequest request = SmsRequest.unbindBike(UserHelper.getMobile());

        Api.get().getSMSCode(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                mActivity.showLoading("加载中");
            }

            @Override
            public void onError(int code, String msg) {
                // Hides the loading indicator and calls cancel on the SMS helper.
                mActivity.dismissLoading();
                mOldSmsHelper.cancel();
            }

            @Override
            public void onSuccess(String success) {
                mActivity.dismissLoading();
                // Shows the reply's info text, then reads data.setTime; optString gives an empty
                // string when setTime is absent. A reply that isn't valid JSON is printed and
                // leaves expiredTime unchanged.
                RxToast.success(Api.getInfo(success));
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    if (jsonObject.optJSONObject("data") != null) {
                        //data里面的数据
                        JSONObject objectData = jsonObject.optJSONObject("data");
                        expiredTime = objectData.optString("setTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void unbindBike(String bicycleId, String userId, String mobile, String vcode) {

        UnbindBikeRequest request = new UnbindBikeRequest(bicycleId, userId, mobile, vcode);

        Api.get().getSMSCode(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                mActivity.showLoading("加载中");
            }

            @Override
            public void onError(int code, String msg) {
                mActivity.dismissLoading();
                mOldSmsHelper.cancel();
            }

            @Override
            public void onSuccess(String success) {
                mActivity.dismissLoading();
                RxToast.success(Api.getInfo(success));

                mDialogData.confirmListener.confirm(EditInputMobileDialogFragment.this, mDialogData.strMobileCode, expiredTime);
            }
        });

    }

    /**
     * The third argument receives expiredTime, which is null if no SMS request has succeeded yet.
     */
    public interface OnConfirmListener {
        void confirm(DialogFragment dialog, String strMobileCode, String strResetTime);
    }

    /**
     * Every setter returns this same instance, so calls can be chained. The dialog also writes
     * strMobileText and strMobileCode here.
     */
    public static class EditDialogData {
        public OnConfirmListener confirmListener;
        public View.OnClickListener cancelListener;

        public String title;
        public String strMobileText, strMobileCode;

        public EditDialogData setMobileText(String mobileText) {
            strMobileText = mobileText;
            return EditDialogData.this;
        }

        public EditDialogData setTitle(String title) {
            this.title = title;
            return EditDialogData.this;
        }

        public EditDialogData setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return EditDialogData.this;
        }

        public EditDialogData setConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return EditDialogData.this;
        }

    }

}
