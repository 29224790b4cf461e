/*
 * Binds FragmentSetting's views after inflation: it finds the settings list and the log-out text
 * by id, casts them into the target's fields, and sends debounced clicks on the log-out view to
 * the fragment's onClick. findRequiredView fails binding if either id is missing from the layout.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class FragmentSetting$$ViewBinder<T extends FragmentSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_item_app_setting, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rv_item_app_setting, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's references to the view tree. The click listener
    // stays on the view itself.
    target.rvItem = null;
    target.tvLoginOut = null;
  }
}
