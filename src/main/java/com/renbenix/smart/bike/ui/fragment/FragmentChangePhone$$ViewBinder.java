/*
 * Binds the phone fragment's tv_phone view to tvPhone and routes debounced clicks on tv_action to
 * its no-argument onClick. unbind clears only tvPhone.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentChangePhone$$ViewBinder<T extends FragmentChangePhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The action view is looked up only to attach the listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPhone = null;
  }
}
