/*
 * Wires the location screen's views into the activity's fields and sends two clicks to its OnClick
 * method. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it; unbind later nulls those same fields. Most lookups are optional, so a view
 * missing from the layout leaves its field null. The track icon and the back area are required,
 * because a click listener is attached to each of them.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.amap.api.maps.MapView;

public class ActivitySmartBikeLocation$$ViewBinder<T extends ActivitySmartBikeLocation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the view is absent the field simply ends up null, which is why the activity checks
    // mapView and the bottom address text before using them.
    view = finder.findOptionalView(source, R.id.tv_bike_location_toolbar, null);
    target.mTvToolBarTip = finder.castView(view, R.id.tv_bike_location_toolbar, "field 'mTvToolBarTip'");
    view = finder.findOptionalView(source, R.id.iv_smart_bike_location_gps_single, null);
    target.mIvGpsSingle = finder.castView(view, R.id.iv_smart_bike_location_gps_single, "field 'mIvGpsSingle'");
    view = finder.findOptionalView(source, R.id.tv_smart_bike_gps_last_update_time, null);
    target.mTvGpsSingleTime = finder.castView(view, R.id.tv_smart_bike_gps_last_update_time, "field 'mTvGpsSingleTime'");
    view = finder.findOptionalView(source, R.id.iv_smart_bike_location_gsm_single, null);
    target.mIvGsmSingle = finder.castView(view, R.id.iv_smart_bike_location_gsm_single, "field 'mIvGsmSingle'");
    view = finder.findOptionalView(source, R.id.tv_smart_bike_gsm_last_update_time, null);
    target.mTvGsmSingleTime = finder.castView(view, R.id.tv_smart_bike_gsm_last_update_time, "field 'mTvGsmSingleTime'");
    view = finder.findOptionalView(source, R.id.tv_smart_bike_location_bottom_time, null);
    target.mTvBikeLastLbsTime = finder.castView(view, R.id.tv_smart_bike_location_bottom_time, "field 'mTvBikeLastLbsTime'");
    view = finder.findOptionalView(source, R.id.tv_smart_bike_location_bottom_address, null);
    target.mTvBikeLastLbsAddress = finder.castView(view, R.id.tv_smart_bike_location_bottom_address, "field 'mTvBikeLastLbsAddress'");
    // A required lookup fails binding with this description if the view is missing, rather than
    // leaving a listener with nothing to attach to; the same view also fills mIvBikeTrack.
    view = finder.findRequiredView(source, R.id.iv_smart_bike_location_track, "method 'OnClick'");
    target.mIvBikeTrack = finder.castView(view, R.id.iv_smart_bike_location_track, "field 'mIvBikeTrack'");
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // toggle tracking twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findOptionalView(source, R.id.mapView_bike_location_status, null);
    target.mapView = finder.castView(view, R.id.mapView_bike_location_status, "field 'mapView'");
    // The back area is looked up only for its click listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_smart_bike_location_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views and still capture
    // target.
    target.mTvToolBarTip = null;
    target.mIvGpsSingle = null;
    target.mTvGpsSingleTime = null;
    target.mIvGsmSingle = null;
    target.mTvGsmSingleTime = null;
    target.mTvBikeLastLbsTime = null;
    target.mTvBikeLastLbsAddress = null;
    target.mIvBikeTrack = null;
    target.mapView = null;
  }
}
