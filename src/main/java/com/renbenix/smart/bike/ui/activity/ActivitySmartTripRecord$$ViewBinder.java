/*
 * Copies the trip-record layout's map view and three text views into the activity's fields, and
 * clears them again. Every lookup goes through findOptionalView, so a layout without one of these
 * ids leaves that field null rather than failing. castView then casts each found view to its
 * field's type. unbind sets the same four fields back to null so the activity keeps no view
 * references.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.amap.api.maps.MapView;

public class ActivitySmartTripRecord$$ViewBinder<T extends ActivitySmartTripRecord> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.mapView_trip_detail, null);
    target.mapView = (MapView) finder.castView(view, R.id.mapView_trip_detail, "field 'mapView'");
    view = finder.findOptionalView(source, R.id.tv_trip_detail_start_location, null);
    target.tvStartLoc = (TextView) finder.castView(view, R.id.tv_trip_detail_start_location, "field 'tvStartLoc'");
    view = finder.findOptionalView(source, R.id.tv_trip_detail_end_location, null);
    target.tvEndLoc = (TextView) finder.castView(view, R.id.tv_trip_detail_end_location, "field 'tvEndLoc'");
    view = finder.findOptionalView(source, R.id.tv_trip_detail_sn, null);
    target.tvBikeSn = (TextView) finder.castView(view, R.id.tv_trip_detail_sn, "field 'tvBikeSn'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvStartLoc = null;
    target.tvEndLoc = null;
    target.tvBikeSn = null;
  }
}
