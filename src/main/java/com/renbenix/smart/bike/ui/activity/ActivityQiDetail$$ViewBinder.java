/*
 * Connects the ride detail activity's fields to its layout: bind looks up six views by id in the
 * source, casts each to its field's type and assigns it, and unbind sets the same six fields back
 * to null. Each lookup is optional, so an id missing from the layout leaves its field null instead
 * of failing the bind.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.amap.api.maps.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityQiDetail$$ViewBinder<T extends ActivityQiDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The null description is only needed for required lookups; an optional lookup yields null
    // when the id is absent.
    view = finder.findOptionalView(source, R.id.mapView, null);
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findOptionalView(source, R.id.tv_time, null);
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findOptionalView(source, R.id.tv_juli, null);
    target.tvJuli = (TextView) finder.castView(view, R.id.tv_juli, "field 'tvJuli'");
    view = finder.findOptionalView(source, R.id.tv_huafei, null);
    target.tvHuafei = (TextView) finder.castView(view, R.id.tv_huafei, "field 'tvHuafei'");
    view = finder.findOptionalView(source, R.id.tv_qi_detail_sn, null);
    target.tvSn = (TextView) finder.castView(view, R.id.tv_qi_detail_sn, "field 'tvSn'");
    view = finder.findOptionalView(source, R.id.civ_header, null);
    target.civHeader = (CircleImageView) finder.castView(view, R.id.civ_header, "field 'civHeader'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every view reference here keeps the target from holding views after unbinding.
    target.mapView = null;
    target.tvTime = null;
    target.tvJuli = null;
    target.tvHuafei = null;
    target.tvSn = null;
    target.civHeader = null;
  }
}
