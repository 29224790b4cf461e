/*
 * Binds the help fragment's rv_item_helper list to rvItem and fails if the layout lacks that view.
 * unbind clears the field again.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;

public class FragmentHelp$$ViewBinder<T extends FragmentHelp> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_item_helper, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rv_item_helper, "field 'rvItem'");
  }

  @Override
  public void unbind(T target) {
    target.rvItem = null;
  }
}
