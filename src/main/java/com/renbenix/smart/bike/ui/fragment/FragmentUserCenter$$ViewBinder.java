/*
 * Binds the profile list and the logout text into FragmentUserCenter; both lookups are required,
 * and a debounced tap on the logout text calls the no-argument onClick, which asks for
 * confirmation.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentUserCenter$$ViewBinder<T extends FragmentUserCenter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_item_user_center, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rv_item_user_center, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.tv_user_center_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = finder.castView(view, R.id.tv_user_center_login_out, "field 'tvLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears both view references; the click listener stays attached to the view.
    target.rvItem = null;
    target.tvLoginOut = null;
  }
}
