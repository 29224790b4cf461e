/*
 * Attaches the fragment's view fields to views looked up by id in the given source, and clears
 * them on unbind. The recycler view is required, so a missing id fails the bind. The other three
 * views are optional and stay null when absent.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;

public class FragmentBikeSetting$$ViewBinder<T extends FragmentBikeSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rvItem = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_item_bike_setting, "field 'rvItem'"), R.id.rv_item_bike_setting, "field 'rvItem'");
    target.llSelectBike = (View) finder.findOptionalView(source, R.id.ll_bike_setting_select_bike, null);
    target.tvSelectBike = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_bike_setting_select_bike_name, null), R.id.tv_bike_setting_select_bike_name, "field 'tvSelectBike'");
    target.layoutMask = (FrameLayout) finder.castView((View) finder.findOptionalView(source, R.id.layout_bike_setting_mask_bg, null), R.id.layout_bike_setting_mask_bg, "field 'layoutMask'");
  }

  /**
   * All four fields are set to null so that the fragment keeps no reference to views after they
   * are released.
   */
  @Override
  public void unbind(T target) {
    target.rvItem = null;
    target.llSelectBike = null;
    target.tvSelectBike = null;
    target.layoutMask = null;
  }
}
