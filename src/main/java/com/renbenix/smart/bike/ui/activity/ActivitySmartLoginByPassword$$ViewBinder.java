/*
 * Binds the password-login screen's views to ActivitySmartLoginByPassword fields and sends clicks
 * on four views to its single onClick, which tells the actions apart by view ID. The mobile and
 * password inputs are looked up as optional, so a layout without them leaves those fields null.
 * The login, contact, register and forgot-password views are required, so bind fails at once if
 * any is absent.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartLoginByPassword$$ViewBinder<T extends ActivitySmartLoginByPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup returns null instead of throwing when the ID is not in the layout.
    view = (View) finder.findOptionalView(source, R.id.et_smart_login_mobile, null);
    target.mEtMobile = finder.castView(view, R.id.et_smart_login_mobile, "field 'mEtMobile'");
    view = (View) finder.findOptionalView(source, R.id.et_smart_login_password, null);
    target.mEtPwd = finder.castView(view, R.id.et_smart_login_password, "field 'mEtPwd'");
    // The login view is stored in a field and also gets a click listener, so the same view
    // reference is used for both.
    view = (View) finder.findRequiredView(source, R.id.tv_smart_login_btn, "method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_smart_login_btn, "field 'mTvLogin'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap cannot start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact, register and forgot-password views get listeners only and are not kept in
    // fields.
    view = (View) finder.findRequiredView(source, R.id.tv_smart_login_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_smart_quick_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_smart_login_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three stored fields are cleared; the click listeners stay attached to their views.
    target.mEtMobile = null;
    target.mEtPwd = null;
    target.mTvLogin = null;
  }
}
