/*
 * Wires the fragment's views for ButterKnife: bind finds each view by id in source, casts it to
 * the field's type and stores it on the target, and hooks the buy button to the target's OnClick.
 * unbind sets the five view fields back to null.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentWebInsurance$$ViewBinder<T extends FragmentWebInsurance> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_insurance_type_lists, "field 'rvItem'");
    target.rvItem = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyclerView_insurance_type_lists, "field 'rvItem'");
    // This is an optional lookup, so when the layout lacks this id the field is left null instead
    // of bind failing.
    view = finder.findOptionalView(source, R.id.tv_web_pay_insurance_online, null);
    target.mTvPayOnline = (TextView) finder.castView(view, R.id.tv_web_pay_insurance_online, "field 'mTvPayOnline'");
    view = finder.findRequiredView(source, R.id.ll_web_insurance_info, "field 'llWeb'");
    target.llWeb = (LinearLayout) finder.castView(view, R.id.ll_web_insurance_info, "field 'llWeb'");
    view = finder.findRequiredView(source, R.id.btn_web_pay_insurance_money, "field 'mTvPayMoney'");
    target.mTvPayMoney = (TextView) finder.castView(view, R.id.btn_web_pay_insurance_money, "field 'mTvPayMoney'");
    view = finder.findOptionalView(source, R.id.tv_buy_insurance_clauses, null);
    target.mTvClauses = (TextView) finder.castView(view, R.id.tv_buy_insurance_clauses, "field 'mTvClauses'");
    view = finder.findRequiredView(source, R.id.btn_web_buy_insurance, "method 'OnClick'");
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, then passes the view on to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears only the view fields; the buy button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.rvItem = null;
    target.mTvPayOnline = null;
    target.llWeb = null;
    target.mTvPayMoney = null;
    target.mTvClauses = null;
  }
}
