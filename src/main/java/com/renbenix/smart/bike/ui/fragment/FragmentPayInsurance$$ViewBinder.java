/*
 * Wires FragmentPayInsurance's views and clicks through ButterKnife. bind looks up views in source
 * via the finder, assigns the amount TextView and the two payment-mark ImageViews to the target,
 * and routes clicks on the pay button and the three payment-type rows to target.OnClick. unbind
 * clears only the two view fields; the click listeners stay on their views.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentPayInsurance$$ViewBinder<T extends FragmentPayInsurance> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The amount view is looked up as optional, so a layout without it does not fail here and
    // mTvPayMoney can end up null.
    view = finder.findOptionalView(source, R.id.tv_pay_insure_real_money, null);
    target.mTvPayMoney = finder.<TextView>castView(view, R.id.tv_pay_insure_real_money, "field 'mTvPayMoney'");
    // Required views throw from the finder if absent, and the debouncing listener drops clicks
    // that arrive before the previous one has been handled, so one quick double tap cannot start
    // two orders.
    view = finder.findRequiredView(source, R.id.btn_pay_bike_insurance, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_type_wechat, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_type_alipay, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_type_other, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // List order matters: index 0 is the Alipay mark and index 1 the WeChat mark, which
    // setImgDrawable(0) and setImgDrawable(1) rely on.
    target.ivSelect = ButterKnife.Finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.iv_pay_type_alipay, "field 'ivSelect'"), 
      finder.<ImageView>findRequiredView(source, R.id.iv_pay_type_wechat, "field 'ivSelect'"));
  }

  @Override public void unbind(T target) {
    target.mTvPayMoney = null;
    target.ivSelect = null;
  }
}
