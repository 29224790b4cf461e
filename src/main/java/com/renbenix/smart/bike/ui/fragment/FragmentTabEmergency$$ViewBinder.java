/*
 * Binds FragmentTabEmergency's views: each required view is found by id and cast into the matching
 * target field. The message entry, the setting entry and the search icon each get a debounced
 * click listener. All three listeners call onViewClicked with the tapped view, so the fragment can
 * switch on its id. unbind clears the seven stored fields.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentTabEmergency$$ViewBinder<T extends FragmentTabEmergency> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_bike_common_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_top_bike_common_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_top_title_common_text, "field 'mTvtitleText'");
    target.mTvtitleText = finder.castView(view, R.id.tv_top_title_common_text, "field 'mTvtitleText'");
    // The search icon is stored in mIvSearch and also gets the shared click handler. Binding fails
    // if the icon is missing.
    view = finder.findRequiredView(source, R.id.iv_tab_emergency_search, "method 'onViewClicked'");
    target.mIvSearch = finder.castView(view, R.id.iv_tab_emergency_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_common_new_message_tip, "field 'mViewNewMsg'");
    // mViewNewMsg is a plain View, so it is assigned without castView.
    target.mViewNewMsg = view;
    view = finder.findRequiredView(source, R.id.recycler_view_emergency, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.recycler_view_emergency, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.refresh_layout_emergency, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout_emergency, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_refresh_load_emergency, "field 'mLlRefreshLoad'");
    target.mLlRefreshLoad = finder.castView(view, R.id.ll_refresh_load_emergency, "field 'mLlRefreshLoad'");
    // This view and the setting view below are looked up only to attach listeners. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_top_title_common_message, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_bike_common_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlTitle = null;
    target.mTvtitleText = null;
    target.mIvSearch = null;
    target.mViewNewMsg = null;
    target.rvItem = null;
    target.mRefreshLayout = null;
    target.mLlRefreshLoad = null;
  }
}
