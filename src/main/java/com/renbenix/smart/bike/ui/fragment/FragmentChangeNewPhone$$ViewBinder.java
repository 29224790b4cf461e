/*
 * ButterKnife binder for the change-phone fragment. It finds the fragment's views in the inflated
 * layout, assigns the three input fields and two send-code labels, and sends clicks on both labels
 * and on the confirm button to the fragment's single onClick.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentChangeNewPhone$$ViewBinder<T extends com.renbenix.smart.bike.ui.fragment.FragmentChangeNewPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, with a message naming the field,
    // so every id here must exist there.
    view = finder.findRequiredView(source, R.id.et_new_mobile_number, "field 'etNewMobile'");
    target.etNewMobile = finder.castView(view, R.id.et_new_mobile_number, "field 'etNewMobile'");
    view = finder.findRequiredView(source, R.id.et_new_mobile_code, "field 'etNewMobileCode'");
    target.etNewMobileCode = finder.castView(view, R.id.et_new_mobile_code, "field 'etNewMobileCode'");
    view = finder.findRequiredView(source, R.id.et_original_mobile_code, "field 'etOldMobileCode'");
    target.etOldMobileCode = finder.castView(view, R.id.et_original_mobile_code, "field 'etOldMobileCode'");
    view = finder.findRequiredView(source, R.id.tv_new_mobile_send_code, "field 'tvNewMobileCode' and method 'onClick'");
    target.tvNewMobileCode = finder.castView(view, R.id.tv_new_mobile_send_code, "field 'tvNewMobileCode'");
    // DebouncingOnClickListener ignores further clicks until the pending one is dispatched, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_original_mobile_send_code, "field 'tvOriginalMobileCode' and method 'onClick'");
    target.tvOriginalMobileCode = finder.castView(view, R.id.tv_original_mobile_send_code, "field 'tvOriginalMobileCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button gets only a listener; no field holds it.
    view = finder.findRequiredView(source, R.id.tv_change_mobile_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on the views.
    target.etNewMobile = null;
    target.etNewMobileCode = null;
    target.etOldMobileCode = null;
    target.tvNewMobileCode = null;
    target.tvOriginalMobileCode = null;
  }
}
