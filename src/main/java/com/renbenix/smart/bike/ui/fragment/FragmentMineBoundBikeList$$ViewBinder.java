/*
 * Wires FragmentMineBoundBikeList to its layout using ButterKnife. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. The bike-bind
 * row and the unbind button also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind nulls the five view fields so the fragment stops holding views
 * after teardown. It does not remove the click listeners.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentMineBoundBikeList$$ViewBinder<T extends FragmentMineBoundBikeList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent. castView
        // then checks that the view has the expected class.
        target.rvItem = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view_mine_bound_bike, "field 'rvItem'"), R.id.recycler_view_mine_bound_bike, "field 'rvItem'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout_mine_bound_bike, "field 'mRefreshLayout'"), R.id.refresh_layout_mine_bound_bike, "field 'mRefreshLayout'");
        target.mLlRefreshLoad = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_mine_bound_bike_listview, "field 'mLlRefreshLoad'"), R.id.ll_mine_bound_bike_listview, "field 'mLlRefreshLoad'");
        View view;
        // The same lookup yields the view for both the field and the click listener, so the field
        // and the listener always refer to one view.
        view = (View) finder.findRequiredView(source, R.id.ll_mine_bound_bike_other, "method 'onViewClicked'");
        target.mLlBindBike = (LinearLayout) finder.castView(view, R.id.ll_mine_bound_bike_other, "field 'mLlBindBike'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so a double tap cannot open two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_mine_unbind_bike, "method 'onViewClicked'");
        target.mTvUnBindBike = (TextView) finder.castView(view, R.id.btn_mine_unbind_bike, "field 'mTvUnBindBike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. target must not touch these views between unbind and the
        // next bind.
        target.rvItem = null;
        target.mRefreshLayout = null;
        target.mLlRefreshLoad = null;
        target.mLlBindBike = null;
        target.mTvUnBindBike = null;
    }
}
