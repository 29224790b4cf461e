/*
 * Fills the activity's five view fields from its layout through ButterKnife's finder, and clears
 * them again on unbind. Every lookup is optional, so a view missing from the layout leaves its
 * field null instead of failing. castView converts each found view to the field's declared type,
 * and the quoted field name identifies the field if that conversion fails.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.amap.api.maps.MapView;

public class ActivitySmartBikeCurrentLocation$$ViewBinder<T extends com.renbenix.smart.bike.ui.activity.ActivitySmartBikeCurrentLocation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Passing null as the description means an absent view is not reported as an error.
    view = finder.findOptionalView(source, R.id.iv_bike_current_gps_single, null);
    target.mIvGpsSingle = finder.castView(view, R.id.iv_bike_current_gps_single, "field 'mIvGpsSingle'");
    view = finder.findOptionalView(source, R.id.tv_bike_current_gps_time, null);
    target.mTvGpsSingleTime = finder.castView(view, R.id.tv_bike_current_gps_time, "field 'mTvGpsSingleTime'");
    view = finder.findOptionalView(source, R.id.iv_bike_current_gsm_single, null);
    target.mIvGsmSingle = finder.castView(view, R.id.iv_bike_current_gsm_single, "field 'mIvGsmSingle'");
    view = finder.findOptionalView(source, R.id.tv_bike_current_gsm_time, null);
    target.mTvGsmSingleTime = finder.castView(view, R.id.tv_bike_current_gsm_time, "field 'mTvGsmSingleTime'");
    view = finder.findOptionalView(source, R.id.mapView_bike_current_location_status, null);
    target.mapView = finder.castView(view, R.id.mapView_bike_current_location_status, "field 'mapView'");
  }

  @Override
  public void unbind(T target) {
    // Each field is nulled so the activity holds no view references once binding is torn down.
    target.mIvGpsSingle = null;
    target.mTvGpsSingleTime = null;
    target.mIvGsmSingle = null;
    target.mTvGsmSingleTime = null;
    target.mapView = null;
  }
}
