/*
 * Attaches an ActivitySmartBindOther's three optional view fields and sends confirm-button clicks
 * to its OnClick method. The confirm view is required, so a layout without it fails during bind.
 * unbind clears the three fields but leaves the click listener on the view.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartBindOther$$ViewBinder<T extends ActivitySmartBindOther> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findOptionalView(source, R.id.tv_select_bound_bike_num, null);
    target.mTvSelectBike =
        finder.castView(view, R.id.tv_select_bound_bike_num, "field 'mTvSelectBike'");
    view = finder.findOptionalView(source, R.id.et_tab_bind_bike_mobile, null);
    target.mEtBindMobile =
        finder.castView(view, R.id.et_tab_bind_bike_mobile, "field 'mEtBindMobile'");
    view = finder.findOptionalView(source, R.id.layout_bind_bike_mask_bg, null);
    target.layoutMask =
        finder.castView(view, R.id.layout_bind_bike_mask_bg, "field 'layoutMask'");
    // DebouncingOnClickListener drops a repeat click that arrives before its previous click is
    // reset, then passes the view to target.OnClick.
    view = finder.findRequiredView(source, R.id.tv_smart_bind_bike_confirm, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.OnClick(p0);
      }
    });   }

  @Override
  public void unbind(T target) {

    target.mTvSelectBike = null;
    target.mEtBindMobile = null;
    target.layoutMask = null;
  }

}
