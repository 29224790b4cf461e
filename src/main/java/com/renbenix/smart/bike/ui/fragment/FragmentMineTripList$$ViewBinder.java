/*
 * Binds the trip-list fragment's views and its date-row click from a view source, and clears the
 * bound fields again on unbind. The six text views are looked up as optional, so a layout without
 * those ids is accepted. The list, refresh layout, list container, mask and date row are required,
 * and a missing id fails the lookup. A click on the date row goes through a debouncing listener to
 * the fragment's OnClick. unbind nulls each field set in bind but does not detach the click
 * listener from the row.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentMineTripList$$ViewBinder<T extends FragmentMineTripList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups pass no description, since no missing-view message is needed; the fragment
    // marks these six fields @Nullable to match.
    view = (View) finder.findOptionalView(source, R.id.tv_bike_trip_select_bike_num, null);
    target.mTvSelectBike = (TextView) finder.castView(view, R.id.tv_bike_trip_select_bike_num, "field 'mTvSelectBike'");
    view = (View) finder.findOptionalView(source, R.id.tv_bike_trip_date_month, null);
    target.mTvShowYM = (TextView) finder.castView(view, R.id.tv_bike_trip_date_month, "field 'mTvShowYM'");
    view = (View) finder.findOptionalView(source, R.id.tv_bike_trip_date_day, null);
    target.mTvShowD = (TextView) finder.castView(view, R.id.tv_bike_trip_date_day, "field 'mTvShowD'");
    view = (View) finder.findOptionalView(source, R.id.tv_bike_trip_kilometra_value, null);
    target.mTvKilometra = (TextView) finder.castView(view, R.id.tv_bike_trip_kilometra_value, "field 'mTvKilometra'");
    view = (View) finder.findOptionalView(source, R.id.tv_bike_trip_alarm_value, null);
    target.mTvWarnCount = (TextView) finder.castView(view, R.id.tv_bike_trip_alarm_value, "field 'mTvWarnCount'");
    view = (View) finder.findOptionalView(source, R.id.tv_bike_trip_speed_value, null);
    target.mTvSpeed = (TextView) finder.castView(view, R.id.tv_bike_trip_speed_value, "field 'mTvSpeed'");
    // Required lookups from here on: the description string names the field in the failure raised
    // when the id is absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.recycler_view_mine_trip_bike, "field 'rvItem'");
    target.rvItem = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view_mine_trip_bike, "field 'rvItem'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout_mine_trip_bike, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout_mine_trip_bike, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_mine_trip_bike_listview, "field 'mLlRefreshLoad'");
    target.mLlRefreshLoad = (LinearLayout) finder.castView(view, R.id.ll_mine_trip_bike_listview, "field 'mLlRefreshLoad'");
    view = (View) finder.findRequiredView(source, R.id.layout_trip_bike_mask_bg, "field 'layoutMask'");
    target.layoutMask = (FrameLayout) finder.castView(view, R.id.layout_trip_bike_mask_bg, "field 'layoutMask'");
    // The date row is fetched only to attach its click listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_bike_trip_date_day, "method 'OnClick'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // opens one date dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here must match those assigned in bind, so the fragment stops holding
    // views after its view is torn down.
    target.mTvSelectBike = null;
    target.mTvShowYM = null;
    target.mTvShowD = null;
    target.mTvKilometra = null;
    target.mTvWarnCount = null;
    target.mTvSpeed = null;
    target.rvItem = null;
    target.mRefreshLayout = null;
    target.mLlRefreshLoad = null;
    target.layoutMask = null;
  }
}
