/*
 * Binds the activity's header image and cover scroll view fields from its view by id, and clears
 * both fields again on unbind.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.ui.view.CoverScrollView;

public class ActivityTestScroll$$ViewBinder<T extends ActivityTestScroll> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView tolerates an absent id, so the field can end up null instead of binding
    // throwing.
    view = finder.findOptionalView(source, R.id.img_head, null);
    target.mIvHead = finder.castView(view, R.id.img_head, "field 'mIvHead'");
    view = finder.findOptionalView(source, R.id.cover_scrollview, null);
    target.mCoverScrollView = finder.castView(view, R.id.cover_scrollview, "field 'mCoverScrollView'");
  }

  @Override
  public void unbind(T target) {
    target.mIvHead = null;
    target.mCoverScrollView = null;
  }
}
