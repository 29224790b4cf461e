/*
 * Connects FragmentReportUnbindReason to its layout. bind finds the reasons list, the refresh
 * layout and the list container in source, casts each to its field type, and sends clicks on the
 * report button to target.onViewClicked through a debounced listener. Each of the four views is
 * required, so a missing id fails during bind. unbind nulls the three view fields but leaves the
 * button listener in place.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentReportUnbindReason$$ViewBinder<T extends FragmentReportUnbindReason> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_unbind_reason, "field 'rvItem'");
    target.rvItem = finder.<SwipeMenuRecyclerView>castView(view, R.id.recycler_view_unbind_reason, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.refresh_layout_unbind_reason, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.refresh_layout_unbind_reason, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_mine_unbind_reason_listview, "field 'mLlRefreshLoad'");
    target.mLlRefreshLoad = finder.<LinearLayout>castView(view, R.id.ll_mine_unbind_reason_listview, "field 'mLlRefreshLoad'");
    // The description names the target method, so a missing button is reported in terms of
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_report_unbind_reason, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.rvItem = null;
    target.mRefreshLayout = null;
    target.mLlRefreshLoad = null;
  }
}
