/*
 * Binds the required ll_web container into FragmentWeb's llWeb, which hosts the web view; unbind
 * clears that reference.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;

public class FragmentWeb$$ViewBinder<T extends FragmentWeb> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_web, "field 'llWeb'");
    target.llWeb = finder.castView(view, R.id.ll_web, "field 'llWeb'");
  }

  @Override
  public void unbind(T target) {
    target.llWeb = null;
  }
}
