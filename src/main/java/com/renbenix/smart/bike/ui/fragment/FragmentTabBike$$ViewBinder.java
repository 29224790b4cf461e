/*
 * Binds the bike-status fragment's views to its fields and wires its click handling, using
 * ButterKnife's Finder on whatever source object the caller passes in. bind looks up each id in
 * turn. A required lookup throws when the view is missing, an optional one leaves the field null,
 * and castView converts the found view to the field's declared type. Eight clickable views get a
 * debouncing listener that forwards to the target's single OnClick method, which dispatches by
 * view id. unbind nulls exactly the fields that bind assigned.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.amap.api.maps.MapView;

public class FragmentTabBike$$ViewBinder<T extends com.renbenix.smart.bike.ui.fragment.FragmentTabBike> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rlTitle and mViewNewMsg are required, so a layout without either id makes bind throw before
    // any later field is assigned.
    view = finder.findRequiredView(source, R.id.rl_top_bike_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_top_bike_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view_new_message_tip, "field 'mViewNewMsg'");
    target.mViewNewMsg = view;
    // An optional lookup passes null as its description and leaves the field null if the id is
    // absent. onInitCreate and setBikeBaseInfo call mapView, llSelectBike and the text views
    // directly, so they rely on the layout containing these ids.
    view = finder.findOptionalView(source, R.id.mapView_tab_bike_status, null);
    target.mapView = finder.castView(view, R.id.mapView_tab_bike_status, "field 'mapView'");
    view = finder.findOptionalView(source, R.id.layout_mask_bg, null);
    target.layoutMask = finder.castView(view, R.id.layout_mask_bg, "field 'layoutMask'");
    // llSelectBike is declared as a plain View, so the found view is assigned without a castView
    // step.
    target.llSelectBike = finder.findOptionalView(source, R.id.ll_top_title_select_bike, null);
    view = finder.findOptionalView(source, R.id.tv_top_title_select_bike_name, null);
    target.tvSelectBike = finder.castView(view, R.id.tv_top_title_select_bike_name, "field 'tvSelectBike'");
    view = finder.findOptionalView(source, R.id.tv_top_title_select_bike_num, null);
    target.tvSelectBikeSn = finder.castView(view, R.id.tv_top_title_select_bike_num, "field 'tvSelectBikeSn'");
    view = finder.findOptionalView(source, R.id.tv_tab_bike_status_voltage, null);
    target.mTvVolage = finder.castView(view, R.id.tv_tab_bike_status_voltage, "field 'mTvVolage'");
    view = finder.findOptionalView(source, R.id.tv_tab_bike_insurance, null);
    target.mTvInsurance = finder.castView(view, R.id.tv_tab_bike_insurance, "field 'mTvInsurance'");
    view = finder.findOptionalView(source, R.id.iv_tab_bike_track_toggle, null);
    target.mSwitchTracing = finder.castView(view, R.id.iv_tab_bike_track_toggle, "field 'mSwitchTracing'");
    view = finder.findOptionalView(source, R.id.tv_tab_bike_status_gps_value, null);
    // The ids are named tv_ but the target fields are ImageView, so the cast only holds if the
    // view at each id is an ImageView or a subclass of it.
    target.ivGpsSignal = finder.castView(view, R.id.tv_tab_bike_status_gps_value, "field 'ivGpsSignal'");
    view = finder.findOptionalView(source, R.id.tv_tab_bike_status_gsm_value, null);
    target.ivGsmSignal = finder.castView(view, R.id.tv_tab_bike_status_gsm_value, "field 'ivGsmSignal'");
    view = finder.findOptionalView(source, R.id.tv_tab_bike_status_address, null);
    target.tvLastGpsAddress = finder.castView(view, R.id.tv_tab_bike_status_address, "field 'tvLastGpsAddress'");
    // This view carries both a field and a click listener, so it is looked up as required. Its
    // description names the OnClick method, so a missing view reports the method binding rather
    // than the field.
    view = finder.findRequiredView(source, R.id.ll_tab_bike_home_lock, "method 'OnClick'");
    target.llLockStatus = finder.castView(view, R.id.ll_tab_bike_home_lock, "field 'llLockStatus'");
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The lock icon forwards to the same OnClick as its container, and both ids share one case
    // there, so tapping either one opens the same fortify dialog.
    view = finder.findRequiredView(source, R.id.iv_tab_bike_home_lock, "method 'OnClick'");
    target.ivLockBike = finder.castView(view, R.id.iv_tab_bike_home_lock, "field 'ivLockBike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.tv_tab_bike_home_lock, null);
    target.tvLockBike = finder.castView(view, R.id.tv_tab_bike_home_lock, "field 'tvLockBike'");
    // The insurance buy text is both a field and a click source, so it follows the same required
    // lookup, cast and listener pattern as the two lock views.
    view = finder.findRequiredView(source, R.id.tv_tab_bike_insurance_buy, "method 'OnClick'");
    target.mTvBuyInsurance = finder.castView(view, R.id.tv_tab_bike_insurance_buy, "field 'mTvBuyInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // All nine weather views are optional. showWeatherData writes to them through
    // ViewTools.setText and through direct setImageResource calls.
    view = finder.findOptionalView(source, R.id.fl_weather_root_view, null);
    target.mWeatherRoot = finder.castView(view, R.id.fl_weather_root_view, "field 'mWeatherRoot'");
    view = finder.findOptionalView(source, R.id.tv_bike_status_weather_city, null);
    target.mWeatherCity = finder.castView(view, R.id.tv_bike_status_weather_city, "field 'mWeatherCity'");
    view = finder.findOptionalView(source, R.id.tv_bike_status_weather_time, null);
    target.mWeatherUpdateTime = finder.castView(view, R.id.tv_bike_status_weather_time, "field 'mWeatherUpdateTime'");
    view = finder.findOptionalView(source, R.id.tv_weather_forcast_tip, null);
    target.mWeatherTip = finder.castView(view, R.id.tv_weather_forcast_tip, "field 'mWeatherTip'");
    view = finder.findOptionalView(source, R.id.iv_bike_weather_today, null);
    target.mWeatherTodayImg = finder.castView(view, R.id.iv_bike_weather_today, "field 'mWeatherTodayImg'");
    view = finder.findOptionalView(source, R.id.tv_bike_status_weather_temperature, null);
    target.mWeatherTodayTemerature = finder.castView(view, R.id.tv_bike_status_weather_temperature, "field 'mWeatherTodayTemerature'");
    view = finder.findOptionalView(source, R.id.tv_bike_status_weather_tomorrow, null);
    target.mWeatherTomorrowImg = finder.castView(view, R.id.tv_bike_status_weather_tomorrow, "field 'mWeatherTomorrowImg'");
    view = finder.findOptionalView(source, R.id.tv_bike_weather_tomorrow_temperature, null);
    target.mWeatherTomorrowTemerature = finder.castView(view, R.id.tv_bike_weather_tomorrow_temperature, "field 'mWeatherTomorrowTemerature'");
    view = finder.findOptionalView(source, R.id.tv_bike_weather_tomorrow_temperature_time, null);
    target.mWeatherTomorrowUpdateTime = finder.castView(view, R.id.tv_bike_weather_tomorrow_temperature_time, "field 'mWeatherTomorrowUpdateTime'");
    // The last four clickable views have no field and are found only to attach a listener. No
    // reference to them is kept, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_top_title_message, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_title_new_bike, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_overlook_bike_current_location, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wy_smart_bike_service, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_top_title_scan_bike, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * unbind nulls every field that bind set, which lets the fragment drop its references to the
   * view hierarchy. It does not remove the click listeners, which stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.rlTitle = null;
    target.mViewNewMsg = null;
    target.mapView = null;
    target.layoutMask = null;
    target.llSelectBike = null;
    target.tvSelectBike = null;
    target.tvSelectBikeSn = null;
    target.mTvVolage = null;
    target.mTvInsurance = null;
    target.mSwitchTracing = null;
    target.ivGpsSignal = null;
    target.ivGsmSignal = null;
    target.tvLastGpsAddress = null;
    target.llLockStatus = null;
    target.ivLockBike = null;
    target.tvLockBike = null;
    target.mTvBuyInsurance = null;
    target.mWeatherRoot = null;
    target.mWeatherCity = null;
    target.mWeatherUpdateTime = null;
    target.mWeatherTip = null;
    target.mWeatherTodayImg = null;
    target.mWeatherTodayTemerature = null;
    target.mWeatherTomorrowImg = null;
    target.mWeatherTomorrowTemerature = null;
    target.mWeatherTomorrowUpdateTime = null;
  }
}
