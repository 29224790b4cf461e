/*
 * Binds the change-password fragment's views. bind looks up each required view by resource id and
 * casts it into the matching fragment field. It then wires the send-code and confirm views to the
 * fragment's single onClick(View) through debouncing listeners. unbind clears the four view fields
 * again and leaves the click listeners on the views.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentChangePassword$$ViewBinder<T extends FragmentChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_original_mobile_code, "field 'etOriCode'");
    target.etOriCode = finder.castView(view, R.id.et_original_mobile_code, "field 'etOriCode'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_new_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password_confirm, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_new_password_confirm, "field 'etConfirmPassword'");
    // The send-code view is both stored in tvMobileCode and given a click listener, so one lookup
    // serves both. The description names the field and the method and appears in the error
    // findRequiredView raises when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_original_mobile_send_code, "field 'tvMobileCode' and method 'onClick'");
    target.tvMobileCode = finder.castView(view, R.id.tv_original_mobile_send_code, "field 'tvMobileCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm view has no field, so it is looked up only to attach the listener. Both
    // listeners pass the clicked view so that onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.tv_reset_password_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etOriCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.tvMobileCode = null;
  }
}
