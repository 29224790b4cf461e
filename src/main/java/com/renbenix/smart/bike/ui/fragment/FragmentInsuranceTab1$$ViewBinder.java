/*
 * Fills the five display fields of the first insurance tab from its layout. It also attaches a
 * debounced click listener to the tv_tab_insurance_resume view, which calls the fragment's onClick
 * with the clicked view. Each lookup uses findRequiredView, so a layout without one of these ids
 * makes bind fail with the quoted field name in the message. The listener's view is not stored in
 * any field.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentInsuranceTab1$$ViewBinder<T extends FragmentInsuranceTab1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_sn, "field 'tvInsuranceSn'");
    target.tvInsuranceSn = finder.castView(view, R.id.tv_tab_insurance_sn, "field 'tvInsuranceSn'");
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_buy_time, "field 'tvBuyTime'");
    target.tvBuyTime = finder.castView(view, R.id.tv_tab_insurance_buy_time, "field 'tvBuyTime'");
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_tab_insurance_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.iv_tab_insurance_buy_type, "field 'ivBuyType'");
    target.ivBuyType = finder.castView(view, R.id.iv_tab_insurance_buy_type, "field 'ivBuyType'");
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_pay_money, "field 'tvPayMaxMoney'");
    target.tvPayMaxMoney = finder.castView(view, R.id.tv_tab_insurance_pay_money, "field 'tvPayMaxMoney'");
    // The resume view only gets a listener, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_tab_insurance_resume, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvInsuranceSn = null;
    target.tvBuyTime = null;
    target.tvEndTime = null;
    target.ivBuyType = null;
    target.tvPayMaxMoney = null;
  }
}
