/*
 * Shows a paged list of warning reports with pull-to-refresh and load-more. onFirstUserVisible
 * builds the list and an EmptyHelper over mLlRefreshLoad that switches between loading, error,
 * empty and content states by hiding or showing mRefreshLayout, then calls onRefresh.
 * refreshEmergencyList fetches page one and replaces the adapter data, while onLoadMore advances
 * pageNow and appends. Both requests carry BikeApp.GPS_CODE and GPS_ID and report back through
 * loadSuccess, firstLoadError and firstLoadEmpty. Tapping a report opens a web page titled with
 * its remark or its parsed warning type.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.WarningReportBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.request.WarningReportRequest;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.renbenix.smart.bike.utils.XUtils;
import com.renbenix.smart.bike.view.DefineLoadView;
import com.fast.frame.helper.DefaultEmptyHelper;
import com.fast.frame.helper.EmptyHelper;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

@ContentView(R.layout.fragment_tab_bike_emergency)
public class FragmentTabEmergency extends FragmentBind implements SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.iv_tab_emergency_search)
    @Nullable
    ImageView mIvSearch;
    /**
     * Static, so every instance shares it. In this class it is written only as false, when the
     * message entry is tapped.
     */
    public static boolean isShow;
    @Bind(R.id.rl_top_bike_common_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_top_title_common_text)
    TextView mTvtitleText;
    @Bind(R.id.view_common_new_message_tip)
    View mViewNewMsg;
    //服务器请求请求类
    private WarningReportRequest pageRequest;
    //当前刷新到第几页
    int pageNow = 1;
    @Bind(R.id.recycler_view_emergency)
    public SwipeMenuRecyclerView rvItem;
    @Bind(R.id.refresh_layout_emergency)
    public SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_refresh_load_emergency)
    public LinearLayout mLlRefreshLoad;

    /**
     * Set in initRecyleView. The load callbacks check for null because a response can arrive
     * before the list is built or after it is gone.
     */
    public EmptyHelper mEmptyHelper;

    public MultiTypeAdapter mAdapter;

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }


    /**
     * Stores bikeSn in the arguments bundle under the key "bikeSn", so it is kept when the system
     * recreates the fragment.
     */
    public static FragmentTabEmergency newInstance(String bikeSn) {
        Bundle args = new Bundle();
        args.putString("bikeSn", bikeSn);
        FragmentTabEmergency fragmentTabEmergency = new FragmentTabEmergency();
        fragmentTabEmergency.setArguments(args);
        return fragmentTabEmergency;
    }

    @Override
    protected void onInitCreate(Bundle savedInstanceState, View rootView) {
        super.onInitCreate(savedInstanceState, rootView);
        // The title text comes from a string resource read through mActivity.
        mTvtitleText.setText(mActivity.getResources().getString(R.string.activity_emergency_report));
    }

    @Override
    protected void onFirstUserVisible() {
        mActivity.mImmersionBar.titleBar(rlTitle).init();
        initRecyleView();
    }

    /**
     * Reloads from page one through the same path as a pull-to-refresh.
     */
    public void refreshSelectBike() {
        refreshEmergencyList();
    }


    @OnClick({R.id.rl_top_title_common_message, R.id.rl_top_bike_common_setting, R.id.iv_tab_emergency_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_title_common_message: {
                // isShow is cleared first, so the branch below always hides the new-message tip
                // before the message list opens.
                isShow = false;
                if (isShow) {
                    ViewTools.VISIBLE(mViewNewMsg);
                } else {
                    ViewTools.GONE(mViewNewMsg);
                }
                RouterHelper.startMessageList(mActivity);
                break;
            }
            case R.id.rl_top_bike_common_setting: {
                RouterHelper.startBikeSetting(mActivity);
                break;
            }
            case R.id.iv_tab_emergency_search: {
                break;
            }
        }
    }

    private void initRecyleView() {
        mEmptyHelper = createEmptyHelper();
        initSwipeRefreshLayout();
        DefineLoadView loadMoreView = new DefineLoadView(activity());

        setLayoutManager();
        rvItem.setSwipeItemClickListener(this);
        // isLoadMore() returns true here, so loadMoreView serves as both the footer and the
        // load-more indicator, and load-more events reach onLoadMore.
        if (isLoadMore()) {
            // 添加FooterView。
            rvItem.addFooterView(loadMoreView);
            // 设置加载更多的View。
            rvItem.setLoadMoreView(loadMoreView);
            // 设置加载更多监听。
            rvItem.setLoadMoreListener(this);
        } else {
            rvItem.setAutoLoadMore(false);
        }
        // The adapter starts empty. RecordsBean is the only type registered, and it is the type
        // both requests add.
        mAdapter = new MultiTypeAdapter<>(new Items());

        NewMessageProvider newMessageProvider = new NewMessageProvider();
        mAdapter.register(WarningReportBean.DataBean.ObjBean.RecordsBean.class, newMessageProvider);
        rvItem.setAdapter(mAdapter);
        // autoLoad() returns true, so building the list immediately fetches page one.
        if (autoLoad()) {
            onRefresh();
        }
    }

    public void setLayoutManager() {
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
    }

    private void initSwipeRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(UIUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(this);
    }

    public EmptyHelper createEmptyHelper() {
        // Each state override runs the default behaviour first. Loading, error and empty then hide
        // mRefreshLayout, and only showSuccess shows it again, so the list is visible only after a
        // successful load.
        EmptyHelper emptyHelper = new DefaultEmptyHelper() {
            @Override
            public void loading() {
                super.loading();
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showError(String error, View.OnClickListener onRetry) {
                super.showError(error, onRetry);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showEmpty(String error, View.OnClickListener onRetry) {
                super.showEmpty(error, onRetry);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showSuccess() {
                super.showSuccess();
                ViewTools.VISIBLE(mRefreshLayout);
            }
        };
        // The state views are drawn inside mLlRefreshLoad.
        emptyHelper.init(mLlRefreshLoad);
        return emptyHelper;
    }

    /**
     * Ends load-more with no further pages. The error state's retry calls onRefresh, which
     * requests page one again.
     */
    public void firstLoadError(String message) {
        if (rvItem != null) {
            rvItem.loadMoreFinish(false, false);
        }
        if (mEmptyHelper != null) {
            mEmptyHelper.showError(message, view -> onRefresh());
        }
    }

    /**
     * hasMore is passed as loadMoreFinish's second argument, which says whether more pages may
     * follow. The null checks cover callbacks arriving after the views are unbound.
     */
    public void loadSuccess(boolean hasMore) {
        if (mEmptyHelper != null) {
            mEmptyHelper.showSuccess();
        }
        if (rvItem != null) {
            rvItem.loadMoreFinish(false, hasMore);
        }
        if (mRefreshLayout != null) {
            // Stopping the spinner here ends both a pull-to-refresh and the refresh started
            // automatically on first load.
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The empty state appears only while rvItem is still bound. Its retry reloads page one.
     */
    public void firstLoadEmpty(String message) {
        if (rvItem != null) {
            rvItem.loadMoreFinish(false, false);
            mEmptyHelper.showEmpty(message, view -> onRefresh());
        }
    }

    /**
     * These overrides turn off the base title bar because the layout has its own title row,
     * rlTitle.
     */
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }


    /**
     * Subclasses can override this and autoLoad() below. Returning false here would disable
     * automatic load-more in initRecyleView.
     */
    public boolean isLoadMore() {
        return true;
    }

    public boolean autoLoad() {
        return true;
    }

    /**
     * Renders each RecordsBean row with item_emergency_list. The layout shows the parsed warning
     * type, an optional remark and the formatted creation time.
     */
    private class NewMessageProvider extends ItemViewProvider<WarningReportBean.DataBean.ObjBean.RecordsBean> {

        /**
         * layout id.
         *
         * @return layout
         */
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_emergency_list;
        }


        /**
         * init view.
         *
         * @param holder item view holder.
         * @param item   item.
         */
        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull WarningReportBean.DataBean.ObjBean.RecordsBean item) {

            holder.setText(R.id.tv_emergency_item_title, "告警类型:" + ComStringUtils.parseWarnType(item.warningType));
            // The remark row is shown only for a non-empty warningMark. Otherwise it is hidden, so
            // an empty remark takes no space.
            if (StringUtils.isNotEmpty(item.warningMark)) {
                holder.setVisible(R.id.tv_emergency_item_content);
                holder.setText(R.id.tv_emergency_item_content, item.warningMark);
            } else {
                holder.setGone(R.id.tv_emergency_item_content);
            }
            holder.setText(R.id.tv_emergency_item_time, ComStringUtils.parseValTime(item.createTime));
        }

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Drops taps that follow the previous one too quickly, so the web page is not opened
        // twice.
        if (XUtils.isFastDoubleClick()) {
            return;
        }
        WarningReportBean.DataBean.ObjBean.RecordsBean selectItem = (WarningReportBean.DataBean.ObjBean.RecordsBean) mAdapter.getData().get(position);
        // Only null is checked here, whereas convert also treats an empty remark as absent. With
        // no remark, the parsed warning type is passed as both the title and the third argument.
        if (selectItem.warningMark != null) {
            RouterHelper.startWeb(getActivity(), selectItem.warningMark, "", selectItem.warningMark);
        } else {
            RouterHelper.startWeb(getActivity(), ComStringUtils.parseWarnType(selectItem.warningType), "", ComStringUtils.parseWarnType(selectItem.warningType));
        }
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request is built. For example, after a refresh leaves
        // pageNow at 1, the first load-more requests page 2 and the next requests page 3.
        pageNow++;
        pageRequest = WarningReportRequest.get();
        pageRequest.gpsCode = BikeApp.GPS_CODE;
        pageRequest.gpsId = BikeApp.GPS_ID;
        pageRequest.pageNow = pageNow;
        Api.get().getWarningReportList(pageRequest, new OnLoadListener<WarningReportBean>() {
            @Override
            public void onError(int code, String message) {
                // Only the footer shows the failure; the pages already loaded stay.
                if (rvItem != null) {
                    // loadMoreError receives the server's code and message.
                    rvItem.loadMoreError(code, message);
                }
            }

            @Override
            public void onSuccess(WarningReportBean warningReportBean) {
                // A response without data or obj adds no rows and ends paging through
                // loadSuccess(false).
                if (warningReportBean.data != null && warningReportBean.data.obj != null) {
                    if (!warningReportBean.data.obj.records.isEmpty()) {
                        if (mAdapter != null) {
                            mAdapter.addAll(warningReportBean.data.obj.records);
                        }
                    }
                    // An empty page ends paging and shows a toast. A non-empty page keeps
                    // load-more enabled, so paging stops only at the first empty page.
                    if (warningReportBean.data.obj.records.isEmpty()) {
                        loadSuccess(false);
                        RxToast.success("没有更多了");
                    } else {
                        loadSuccess(true);
                    }
                } else {
                    loadSuccess(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshEmergencyList();
    }

    private void refreshEmergencyList() {
        // Resetting pageNow to 1 means the next load-more asks for page 2. The request itself is
        // prepared with first() rather than by assigning pageNow.
        pageNow = 1;
        pageRequest = WarningReportRequest.get();
        pageRequest.gpsCode = BikeApp.GPS_CODE;
        pageRequest.gpsId = BikeApp.GPS_ID;
        pageRequest.first();
        Api.get().getWarningReportList(pageRequest, new OnLoadListener<WarningReportBean>() {
            @Override
            public void onError(int code, String message) {
                // The server's code and message are not shown. The error state gets a fixed text
                // instead.
                firstLoadError("这里什么都没有");
            }

            @Override
            public void onSuccess(WarningReportBean warningReportBean) {
                if (warningReportBean.data != null && warningReportBean.data.obj != null) {
                    // An empty first page shows the empty state. Otherwise the records replace
                    // whatever the adapter held, and loadSuccess(true) keeps load-more on.
                    if (warningReportBean.data.obj.records.isEmpty()) {
                        firstLoadEmpty("这里什么都没有");
                    } else {
                        if (mAdapter != null) {
                            mAdapter.refresh(warningReportBean.data.obj.records);
                        }
                        loadSuccess(true);
                    }
                } else {
                    // A response missing data or obj is treated like a failed request.
                    firstLoadError("这里什么都没有");
                }
            }
        });
    }

}
