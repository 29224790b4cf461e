/*
 * Shows the load-more footer of a SwipeMenuRecyclerView. The list drives it through onLoading,
 * onLoadFinish, onWaitToLoadMore and onLoadError, each of which switches between the spinner and
 * the message text. The footer starts hidden, with a minimum height of 40dp. A click on it is
 * passed to the listener saved by onWaitToLoadMore.
 */
package com.renbenix.smart.bike.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.loading.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DefineLoadView extends LinearLayout implements View.OnClickListener, SwipeMenuRecyclerView.LoadMoreView {


    /**
     * Converts 40dp to pixels and rounds to nearest, e.g. density 2.0 gives 80.5, cast to 80;
     * density 1.5 gives 60.5, cast to 60.
     */
    private int getMinHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density + 0.5);
    }

    private LoadingView mLoadingView;
    private TextView mTvMessage;
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;


    public DefineLoadView(Context context) {

        super(context);
        init(context);
    }

    public DefineLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefineLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up the footer hidden and full width, then inflates the layout into this view; the
     * spinner and text lookups only work after the inflation.
     */
    private void init(Context context) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);
        this.setVisibility(GONE);
        this.setMinimumHeight(getMinHeight());
        LayoutInflater.from(context).inflate(R.layout.layout_define_loadmore, this);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mTvMessage = (TextView) findViewById(R.id.tv_message);

        int appColor = ContextCompat.getColor(getContext(), R.color.app);
        // Paints all three circles of the spinner in the app colour.
        mLoadingView.setCircleColors(appColor, appColor, appColor);

        this.setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        this.setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (!hasMore) {
            this.setVisibility(GONE);
            this.setMinimumHeight(0);
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = 0;
            this.setLayoutParams(layoutParams);
        } else {
            this.setVisibility(VISIBLE);
            this.setMinimumHeight(getMinHeight());
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = getMinHeight();
            this.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        // Keeps the listener so that a tap on the footer can start the next load; the spinner is
        // hidden because nothing is loading yet.
        mLoadMoreListener = loadMoreListener;
        this.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("点击加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        this.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        // Shows the given error text in place of the spinner.
        mTvMessage.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // Before onWaitToLoadMore has run, no listener is stored and a tap does nothing.
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
