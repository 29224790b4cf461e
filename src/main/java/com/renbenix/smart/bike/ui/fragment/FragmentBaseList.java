/*
 * Abstract base fragment that shows a list in a SwipeMenuRecyclerView inside a SwipeRefreshLayout,
 * with an EmptyHelper on mLlRefreshLoad for the loading, empty and error states. Setup waits until
 * onFirstUserVisible, and subclasses supply registerProvider and onRefresh and may override the
 * autoLoad, isLoadMore and setLayoutManager hooks. A subclass's loading code calls firstLoading,
 * then loadSuccess, firstLoadEmpty or firstLoadError. These use mEmptyHelper, and firstLoading
 * also uses mAdapter; both stay null until onFirstUserVisible has run.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.view.DefineLoadView;
import com.fast.frame.helper.DefaultEmptyHelper;
import com.fast.frame.helper.EmptyHelper;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.UIUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class FragmentBaseList extends FragmentBind implements SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recycler_view)
    public SwipeMenuRecyclerView rvItem;
    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;//刷新控件
    @Bind(R.id.ll_refresh_load)
    public LinearLayout mLlRefreshLoad;


    //多布局adapter
    public MultiTypeAdapter mAdapter;

    /**
     * Switches mLlRefreshLoad between its states and keeps the refresh layout hidden in every
     * state except success.
     */
    public EmptyHelper mEmptyHelper;


    //注册布局
    public abstract void registerProvider(MultiTypeAdapter multiTypeAdapter);

    @Override
    public void onItemClick(View view, int adapterPosition) {

    }

    /**
     * Only reached when isLoadMore returns true, since that is the only case that registers this
     * listener.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The empty helper, the layout manager and the adapter are all set before autoLoad may
        // call onRefresh, so the first load finds them ready. registerProvider runs before
        // setAdapter, so every item type is registered before the list binds anything.
        mEmptyHelper = createEmptyHelper();
        initSwipeRefreshLayout();
        final DefineLoadView loadMoreView = new DefineLoadView(activity());
        //设置布局管理
        setLayoutManager();
        //设置点击事件
        rvItem.setSwipeItemClickListener(this);
        if (isLoadMore()) {
            rvItem.addFooterView(loadMoreView);
            rvItem.setLoadMoreView(loadMoreView);
            rvItem.setLoadMoreListener(this);
        } else {
            // Without paging, reaching the end of the list does not trigger a load.
            rvItem.setAutoLoadMore(false);
        }
        mAdapter = new MultiTypeAdapter(new Items());
        registerProvider(mAdapter);
        rvItem.setAdapter(mAdapter);
        if (autoLoad()){
            onRefresh();
        }
    }


    //设置布局管理器
    public void setLayoutManager() {
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_base_list;
    }

    //是否初始化即刷新
    public boolean autoLoad() {
        return true;
    }


    private void initSwipeRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(UIUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(this);
    }

    //初始化空UI
    public EmptyHelper createEmptyHelper() {
        // Each state first runs the default handling and then sets the refresh layout's
        // visibility, which only showSuccess makes visible.
        EmptyHelper emptyHelper = new DefaultEmptyHelper() {
            @Override
            public void loading() {
                super.loading();
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showError(String msg, View.OnClickListener onClickListener) {
                super.showError(msg, onClickListener);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showEmpty(String msg, View.OnClickListener onClickListener) {
                super.showEmpty(msg, onClickListener);
                ViewTools.GONE(mRefreshLayout);

            }

            @Override
            public void showSuccess() {
                super.showSuccess();
                ViewTools.VISIBLE(mRefreshLayout);
            }
        };

        emptyHelper.init(mLlRefreshLoad);

        return emptyHelper;
    }

    //支持分页
    public boolean isLoadMore() {
        return false;
    }

    public void firstLoadError(String msg) {
        // Ends any load-more in progress with no more pages. The error view's retry calls
        // onRefresh again.
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    public void loadSuccess(boolean hasMore) {
        mEmptyHelper.showSuccess();
        // hasMore is passed to the recycler so it knows whether further pages may load, and the
        // refresh spinner is stopped.
        if (rvItem != null) rvItem.loadMoreFinish(false, hasMore);
        //刷新完移除
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    public void firstLoading() {
        // If the list already shows items, as during a pull to refresh of 10 rows, only the
        // refresh spinner turns on and the rows stay. If it is empty, the full loading view
        // replaces the list.
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            if (mRefreshLayout != null)
                mRefreshLayout.setRefreshing(true);
            return;
        }
        mEmptyHelper.loading();
    }

    //加载为空
    public void firstLoadEmpty(String msg) {
        // As with an error, paging is closed, and tapping the empty view calls onRefresh.
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showEmpty(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }


}
