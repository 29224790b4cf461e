/*
 * Binds the insurance-list fragment's views by resource id. bind looks up each required view,
 * casts it into the matching public field of the target, and sends clicks on the buy-insurance
 * button to the target's onViewClicked. unbind is meant to follow bind and only clears the fields.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentMineInsuranceList$$ViewBinder<T extends FragmentMineInsuranceList> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is not
    // in the layout, so a renamed id shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.recycler_view_buy_insurance_list, "field 'rvItem'");
    target.rvItem = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view_buy_insurance_list, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.refresh_buy_insurance_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_buy_insurance_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_mine_buy_insurance_list, "field 'mLlRefreshLoad'");
    target.mLlRefreshLoad = (LinearLayout) finder.castView(view, R.id.ll_mine_buy_insurance_list, "field 'mLlRefreshLoad'");
    // The button is not stored in a field; only its listener refers to it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_buy_insurance, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
    // purchase screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared. Callbacks that run later must null-check them, as
    // the load callbacks do for rvItem and mRefreshLayout.
    target.rvItem = null;
    target.mRefreshLayout = null;
    target.mLlRefreshLoad = null;
  }
}
