/*
 * Binds the insurance screen's tab layout and no-scroll pager to ActivitySmartMineInsurance
 * fields. Both lookups are required, so bind throws if either ID is missing from the layout, and
 * unbind clears both fields.
 */
package com.renbenix.smart.bike.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.ui.view.NoScrollViewPager;

public class ActivitySmartMineInsurance$$ViewBinder<T extends ActivitySmartMineInsurance> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is passed so a failed lookup can name the field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.tb_my_insurance_tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tb_my_insurance_tablayout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.vp_my_insurance_content, "field 'mVpContainer'");
    target.mVpContainer = finder.castView(view, R.id.vp_my_insurance_content, "field 'mVpContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mVpContainer = null;
  }
}
