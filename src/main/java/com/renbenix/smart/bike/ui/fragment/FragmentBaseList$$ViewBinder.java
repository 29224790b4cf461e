/*
 * Binds FragmentBaseList's three view fields by resource id, then clears them again on unbind.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentBaseList$$ViewBinder<T extends FragmentBaseList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up with findRequiredView, which fails when the id is missing from
        // the layout, and is then cast to its field's type with castView.
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'rvItem'");
        target.rvItem = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view, "field 'rvItem'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_refresh_load, "field 'mLlRefreshLoad'");
        target.mLlRefreshLoad = (LinearLayout) finder.castView(view, R.id.ll_refresh_load, "field 'mLlRefreshLoad'");
    }

    @Override
    public void unbind(T target) {
        // Clears the view fields, which is why FragmentBaseList checks rvItem and mRefreshLayout for null.
        target.rvItem = null;
        target.mRefreshLayout = null;
        target.mLlRefreshLoad = null;
    }
}
