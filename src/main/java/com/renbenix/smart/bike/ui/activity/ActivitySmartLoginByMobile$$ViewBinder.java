/*
 * Wires the mobile-login screen's views to the target's fields and its one click handler. bind
 * looks up each view by id in the given source, casts it into the matching field, and attaches a
 * debouncing listener that forwards clicks to the target's onClick. unbind clears the fields
 * again, so bind must run before the target reads any of them.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartLoginByMobile$$ViewBinder<T extends com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByMobile> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // @Bind(R.id.ll_smart_login_mobile_container)
    view = finder.findOptionalView(source, R.id.ll_smart_login_mobile_container, null);
    target.mLlLoginByMobile = finder.castView(view, R.id.ll_smart_login_mobile_container, "field 'mLlLoginByMobile'");
    // @Bind(R.id.et_smart_login_mobile)
    view = finder.findOptionalView(source, R.id.et_smart_login_mobile, null);
    target.mEtMobile = finder.castView(view, R.id.et_smart_login_mobile, "field 'mEtMobile'");
    // @Bind(R.id.et_smart_login_mobile_code)
    view = finder.findOptionalView(source, R.id.et_smart_login_mobile_code, null);
    target.mEtCode = finder.castView(view, R.id.et_smart_login_mobile_code, "field 'mEtCode'");
    // @Bind(R.id.tv_login_send_sms_code) @OnClick(R.id.tv_login_send_sms_code)
    view = finder.findRequiredView(source, R.id.tv_login_send_sms_code, "method 'onClick'");
    target.mTvSendCode = finder.castView(view, R.id.tv_login_send_sms_code, "field 'mTvSendCode'");
    // The debouncing listener drops clicks that come in quick succession, then passes the view to
    // the target's shared onClick, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // @Bind(R.id.tv_smart_login_by_password) @OnClick(R.id.tv_smart_login_by_password)
    view = finder.findRequiredView(source, R.id.tv_smart_login_by_password, "method 'onClick'");
    target.mTvLoginByPassword = finder.castView(view, R.id.tv_smart_login_by_password, "field 'mTvLoginByPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // @Bind(R.id.tv_smart_login_btn) @OnClick(R.id.tv_smart_login_btn)
    view = finder.findRequiredView(source, R.id.tv_smart_login_btn, "method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_smart_login_btn, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // @OnClick(R.id.tv_smart_quick_register)
    view = finder.findRequiredView(source, R.id.tv_smart_quick_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // @OnClick(R.id.tv_smart_login_contact)
    view = finder.findRequiredView(source, R.id.tv_smart_login_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the listeners set in bind stay on their views and
    // still reference the target.
    target.mLlLoginByMobile = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mTvLoginByPassword = null;
    target.mTvLogin = null;
  }
}
