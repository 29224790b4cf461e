/*
 * Binds ActivityHome's tab bar and pager fields: bind looks each view up by id in the given source
 * as a required view and casts it to the field's type, and unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.ui.view.NoScrollViewPager;
import com.fast.library.tab.BottomTabBar;

public class ActivityHome$$ViewBinder<T extends ActivityHome> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_bottom_tab_bar, "field 'mBottomTabBar'");
    target.mBottomTabBar = (BottomTabBar) finder.castView(view, R.id.home_bottom_tab_bar, "field 'mBottomTabBar'");
    view = (View) finder.findRequiredView(source, R.id.vp_home_content, "field 'mVpContainer'");
    target.mVpContainer = (NoScrollViewPager) finder.castView(view, R.id.vp_home_content, "field 'mVpContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mBottomTabBar = null;
    target.mVpContainer = null;
  }
}
