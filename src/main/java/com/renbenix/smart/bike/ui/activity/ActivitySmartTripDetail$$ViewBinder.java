/*
 * Looks up the trip detail map and three text views in the given source and stores them in the
 * activity's fields. Every lookup is optional, so a missing id leaves its field null instead of
 * failing the bind. Unbinding sets all four fields back to null.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.amap.api.maps.MapView;

public class ActivitySmartTripDetail$$ViewBinder<T extends com.renbenix.smart.bike.ui.activity.ActivitySmartTripDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The activity also looks this map view up by id in its onCreate, so that it can pass the
    // saved state to it.
    view = finder.findOptionalView(source, R.id.mapView_trip_detail, null);
    target.mapView = finder.castView(view, R.id.mapView_trip_detail, "field 'mapView'");
    view = finder.findOptionalView(source, R.id.tv_trip_detail_start_location, null);
    target.tvStartLoc = finder.castView(view, R.id.tv_trip_detail_start_location, "field 'tvStartLoc'");
    view = finder.findOptionalView(source, R.id.tv_trip_detail_end_location, null);
    target.tvEndLoc = finder.castView(view, R.id.tv_trip_detail_end_location, "field 'tvEndLoc'");
    view = finder.findOptionalView(source, R.id.tv_trip_detail_sn, null);
    target.tvBikeSn = finder.castView(view, R.id.tv_trip_detail_sn, "field 'tvBikeSn'");
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.tvStartLoc = null;
    target.tvEndLoc = null;
    target.tvBikeSn = null;
  }
}
