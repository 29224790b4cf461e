/*
 * Looks up the six views of the second insurance tab: the name, buy time, address and mobile text
 * views, and the front and back ID card images. Each found view is cast and stored into the
 * matching fragment field, and no click listeners are attached. unbind nulls the same six fields,
 * so the fragment holds no view references after unbinding.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;

public class FragmentInsuranceTab2$$ViewBinder<T extends FragmentInsuranceTab2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_user_real_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_tab_insurance_user_real_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_user_buy_time, "field 'tvBuyTime'");
    target.tvBuyTime = finder.castView(view, R.id.tv_tab_insurance_user_buy_time, "field 'tvBuyTime'");
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_user_address, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tv_tab_insurance_user_address, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_user_mobile, "field 'tvUserMobile'");
    target.tvUserMobile = finder.castView(view, R.id.tv_tab_insurance_user_mobile, "field 'tvUserMobile'");
    // The two image fields use ids ending in _front and _backend. castView turns a view of the
    // wrong type into an error that names the field.
    view = finder.findRequiredView(source, R.id.iv_tab_insurance_user_idcard_front, "field 'ivIdCardFront'");
    target.ivIdCardFront = finder.castView(view, R.id.iv_tab_insurance_user_idcard_front, "field 'ivIdCardFront'");
    view = finder.findRequiredView(source, R.id.iv_tab_insurance_user_idcard_backend, "field 'ivIdCardBack'");
    target.ivIdCardBack = finder.castView(view, R.id.iv_tab_insurance_user_idcard_backend, "field 'ivIdCardBack'");
  }

  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.tvBuyTime = null;
    target.tvUserAddress = null;
    target.tvUserMobile = null;
    target.ivIdCardFront = null;
    target.ivIdCardBack = null;
  }
}
