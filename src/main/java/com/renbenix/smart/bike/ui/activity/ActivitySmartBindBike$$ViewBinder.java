/*
 * Attaches an ActivitySmartBindBike's view fields and click handling to the views found in its
 * layout. bind fills six fields and hooks seven clickable views to the one onClick method. The
 * target then tells the clicks apart by view id. unbind later clears only the fields, so bind must
 * run before the target reads any of them.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartBindBike$$ViewBinder<T extends ActivitySmartBindBike> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The four text and input views are looked up as optional, so a layout without one of them
    // leaves its field null instead of failing.
    view = finder.findOptionalView(source, R.id.tv_smart_bind_bike_tip, null);
    target.mTvBikeTip = finder.castView(view, R.id.tv_smart_bind_bike_tip, "field 'mTvBikeTip'");
    view = finder.findOptionalView(source, R.id.et_smart_bind_bike_sn, null);
    target.mEtBikeSn = finder.castView(view, R.id.et_smart_bind_bike_sn, "field 'mEtBikeSn'");

    view = finder.findOptionalView(source, R.id.et_smart_bind_bike_gps_sn, null);
    target.mEtGpsSn = finder.castView(view, R.id.et_smart_bind_bike_gps_sn, "field 'mEtGpsSn'");
    view = finder.findOptionalView(source, R.id.et_smart_bind_bike_name, null);
    target.mEtBikeName = finder.castView(view, R.id.et_smart_bind_bike_name, "field 'mEtBikeName'");

    // The brand selector is looked up as required because it carries a click handler, so a layout
    // missing it fails here even though its field is marked nullable.
    view = finder.findRequiredView(source, R.id.tv_select_bike_brand, "method 'onClick'");
    target.mTvBikeBrand = finder.castView(view, R.id.tv_select_bike_brand, "field 'mTvBikeBrand'");
    // DebouncingOnClickListener drops a repeat click that arrives before its previous click is
    // reset. Each accepted click goes to target.onClick with the tapped view, where the view id
    // picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_select_bike_type, "method 'onClick'");
    target.mTvBikeBrandType =
        finder.castView(view, R.id.tv_select_bike_type, "field 'mTvBikeBrandType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });

    // The confirm, scan and help views get a click listener but no field, so the target never
    // holds a reference to them.
    view = finder.findRequiredView(source, R.id.tv_confirm_bind_bike_action, "method 'onClick'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_scan_gps_sn, "method 'onClick'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_scan_frame_sn, "method 'onClick'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan_engine_sn, "method 'onClick'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_smart_bind_bike_help, "method 'onClick'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are set to null here. The click listeners stay attached to the views and
   * still point at the target.
   */
  @Override
  public void unbind(T target) {

    target.mTvBikeTip = null;
    target.mEtBikeSn = null;
    target.mEtGpsSn = null;
    target.mEtBikeName = null;
    target.mTvBikeBrand = null;
    target.mTvBikeBrandType = null;
  }
}
