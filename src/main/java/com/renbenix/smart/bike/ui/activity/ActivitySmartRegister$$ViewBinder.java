/*
 * Looks up the register screen's views in the given source and stores them in the activity's
 * fields, then routes clicks on the send-code text and the register button to the activity's
 * onClick. Unbinding sets the five stored fields back to null so the activity no longer holds
 * those views.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartRegister$$ViewBinder<T extends com.renbenix.smart.bike.ui.activity.ActivitySmartRegister> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups pass no description, so a missing id leaves the field null instead of
    // failing the bind.
    view = finder.findOptionalView(source, R.id.ll_smart_register_mobile_container, null);
    target.mLlLoginByMobile = finder.castView(view, R.id.ll_smart_register_mobile_container, "field 'mLlLoginByMobile'");
    view = finder.findOptionalView(source, R.id.et_smart_register_mobile, null);
    target.mEtMobile = finder.castView(view, R.id.et_smart_register_mobile, "field 'mEtMobile'");
    view = finder.findOptionalView(source, R.id.et_smart_register_mobile_code, null);
    target.mEtCode = finder.castView(view, R.id.et_smart_register_mobile_code, "field 'mEtCode'");
    // The send-code view is looked up as required because a click listener is attached to it, and
    // the description names the method that needs it.
    view = finder.findRequiredView(source, R.id.tv_register_send_sms_code, "method 'onClick'");
    target.mTvSendCode = finder.castView(view, R.id.tv_register_send_sms_code, "field 'mTvSendCode'");
    // The debouncing listener drops repeated taps that arrive in quick succession before
    // forwarding the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.et_smart_register_password, null);
    target.mEtPwd = finder.castView(view, R.id.et_smart_register_password, "field 'mEtPwd'");
    // The register button is only wired for clicks and never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_smart_register_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLlLoginByMobile = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mEtPwd = null;
  }
}
