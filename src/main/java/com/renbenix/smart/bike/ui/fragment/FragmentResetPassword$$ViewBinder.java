/*
 * Looks up the reset-password fragment's views in a source through a ButterKnife finder, casts
 * them into the target's fields, and wires the send-code and submit views to the target's onClick
 * through debouncing listeners. bind must run before the target reads these fields. unbind clears
 * the five field references but leaves the click listeners attached to the views.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentResetPassword$$ViewBinder<T extends FragmentResetPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reset_old_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_reset_old_mobile, "field 'etMobile'");
    // This view is both stored and given a click listener, so the description names the field and
    // the method for the error reported when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_reset_original_mobile_send_code, "field 'tvMobileCode' and method 'onClick'");
    target.tvMobileCode = finder.castView(view, R.id.tv_reset_original_mobile_send_code, "field 'tvMobileCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reset_original_mobile_code, "field 'etOriCode'");
    target.etOriCode = finder.castView(view, R.id.et_reset_original_mobile_code, "field 'etOriCode'");
    view = finder.findRequiredView(source, R.id.et_reset_new_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_reset_new_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_reset_new_password_confirm, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_reset_new_password_confirm, "field 'etConfirmPassword'");
    // The submit view is only wired for clicks; no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_reset_password_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMobile = null;
    target.tvMobileCode = null;
    target.etOriCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
  }
}
