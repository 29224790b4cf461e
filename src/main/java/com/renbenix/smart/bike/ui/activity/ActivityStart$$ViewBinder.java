/*
 * Copies the splash layout's background image, version label and skip button into the activity's
 * fields and clears them on unbind. The image and button are looked up with findRequiredView,
 * which fails binding when the id is missing. The version label uses findOptionalView and may stay
 * null.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.fast.library.view.RoundButton;

public class ActivityStart$$ViewBinder<T extends ActivityStart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_start, "field 'ivBgImg'");
    target.ivBgImg = (ImageView) finder.castView(view, R.id.iv_img_start, "field 'ivBgImg'");
    view = finder.findOptionalView(source, R.id.tv_start_version_name, null);
    target.tvVersionName = (TextView) finder.castView(view, R.id.tv_start_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.rb_skip, "field 'rbSkip'");
    target.rbSkip = (RoundButton) finder.castView(view, R.id.rb_skip, "field 'rbSkip'");
  }

  @Override public void unbind(T target) {
    target.ivBgImg = null;
    target.tvVersionName = null;
    target.rbSkip = null;
  }
}
