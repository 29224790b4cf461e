/*
 * Connects the registration-info screen's views to the activity's fields and sends clicks on the
 * city-area label and the action button to the activity's onClick. bind looks each view up by id
 * in the source, so it needs the layout inflated first, and unbind nulls the five view fields.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartRegInfo$$ViewBinder<T extends ActivitySmartRegInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The city-area view is looked up once and used both for the mTvCityArea field and for the
    // click listener, and the lookup fails if the view is absent.
    view = finder.findRequiredView(source, R.id.tv_reg_info_city_area, "method 'onClick'");
    target.mTvCityArea = finder.castView(view, R.id.tv_reg_info_city_area, "field 'mTvCityArea'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The four edit fields are looked up as optional, so a layout without one of them does not
    // fail the lookup step.
    target.mEtRealName = finder.castView(finder.findOptionalView(source, R.id.et_reg_info_real_name, null), R.id.et_reg_info_real_name, "field 'mEtRealName'");
    target.mEtMobile = finder.castView(finder.findOptionalView(source, R.id.et_reg_info_real_mobile, null), R.id.et_reg_info_real_mobile, "field 'mEtMobile'");
    target.mEtIdCard = finder.castView(finder.findOptionalView(source, R.id.et_reg_info_id_card, null), R.id.et_reg_info_id_card, "field 'mEtIdCard'");
    target.mEtAddress = finder.castView(finder.findOptionalView(source, R.id.et_reg_info_address, null), R.id.et_reg_info_address, "field 'mEtAddress'");
    // The action button gets only a click listener and no field, so the activity never holds a
    // reference to it.
    view = finder.findRequiredView(source, R.id.tv_reg_info_action, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvCityArea = null;
    target.mEtRealName = null;
    target.mEtMobile = null;
    target.mEtIdCard = null;
    target.mEtAddress = null;
  }
}
