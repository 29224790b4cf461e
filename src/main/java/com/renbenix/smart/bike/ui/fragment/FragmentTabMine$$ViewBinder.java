/*
 * Copies views from the inflated layout into FragmentTabMine's fields and wires up its clickable
 * views. Lookups made with findRequiredView fail at bind time if the id is missing from the
 * layout, while findOptionalView lets the field stay null. Seven views, from the user photo to the
 * message button, get a DebouncingOnClickListener that passes the clicked view to target.OnClick,
 * which routes by view id. unbind clears only the fields; the listeners stay on the views.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentTabMine$$ViewBinder<T extends FragmentTabMine> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_bike_common_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_top_bike_common_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_top_title_common_text, "field 'mTvtitleText'");
    target.mTvtitleText = finder.castView(view, R.id.tv_top_title_common_text, "field 'mTvtitleText'");
    view = finder.findRequiredView(source, R.id.view_common_new_message_tip, "field 'mViewNewMsg'");
    // No cast is needed because the field is declared as a plain View.
    target.mViewNewMsg = view;
    view = finder.findRequiredView(source, R.id.iv_tab_mine_title_user_photo, "method 'OnClick'");
    target.mIvUserPhoto = finder.castView(view, R.id.iv_tab_mine_title_user_photo, "field 'mIvUserPhoto'");
    // The photo is both a field and a click target, so the same looked-up view also gets the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This is an optional lookup: if the layout has no such id, the field ends up null and stays
    // that way for the code that fills in the name text.
    view = finder.findOptionalView(source, R.id.tv_tab_mine_title_username, null);
    target.mTvUserName = finder.castView(view, R.id.tv_tab_mine_title_username, "field 'mTvUserName'");
    view = finder.findOptionalView(source, R.id.tv_tab_mine_title_city, null);
    target.mTvCity = finder.castView(view, R.id.tv_tab_mine_title_city, "field 'mTvCity'");
    // This row and the ones below are only click targets and have no field on the fragment.
    view = finder.findRequiredView(source, R.id.ll_activity_mine_bikes, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_buy_insurance, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_mine_rides, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_mine_insurance, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_bike_common_setting, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_title_common_message, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the six view references so the fragment keeps no views once its view is torn down.
    target.rlTitle = null;
    target.mTvtitleText = null;
    target.mViewNewMsg = null;
    target.mIvUserPhoto = null;
    target.mTvUserName = null;
    target.mTvCity = null;
  }
}
