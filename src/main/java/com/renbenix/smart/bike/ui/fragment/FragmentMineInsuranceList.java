/*
 * Shows the current user's insurance policies in a pull-to-refresh list. On first visibility it
 * reads the user's mobile number, wires the list, the refresh layout and an empty/error helper,
 * then calls onRefresh. onRefresh fetches the policies through Api and sends the result to
 * loadSuccess, firstLoadEmpty or firstLoadError. A non-empty result replaces mMineInsuranceBean,
 * refreshes the adapter and rebuilds the shared BikeApp.gpsInsuranceMapInfo list. Item clicks look
 * up mMineInsuranceBean by adapter position, so it must stay in step with the adapter's rows, and
 * an UPDATE_INSURANCE_LIST event starts the same refresh.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.MineInsuranceBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.renbenix.smart.bike.utils.InsuranceStatus;
import com.renbenix.smart.bike.utils.XUtils;
import com.renbenix.smart.bike.view.DefineLoadView;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.helper.DefaultEmptyHelper;
import com.fast.frame.helper.EmptyHelper;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.UIUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.fragment_smart_my_insurance_list)
public class FragmentMineInsuranceList extends FragmentBind implements SwipeItemClickListener,
        SwipeMenuRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.refresh_buy_insurance_list)
    public SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view_buy_insurance_list)
    public SwipeMenuRecyclerView rvItem;
    @Bind(R.id.ll_mine_buy_insurance_list)
    public LinearLayout mLlRefreshLoad;

    public MultiTypeAdapter mAdapter;
    public EmptyHelper mEmptyHelper;

    /**
     * onItemClick reads this list by adapter position. onRefresh assigns the response list to it
     * in the same step that refreshes the adapter, so both hold the same rows.
     */
    List<MineInsuranceBean.DataBean> mMineInsuranceBean = new ArrayList<>();

    /**
     * Holds the id of the last clicked policy, which is passed to the detail screen.
     */
    int mInsuranceId;
    /**
     * Read once, on first visibility. Every later refresh, whether from an event or a retry
     * button, sends this cached value.
     */
    String mobile;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Any other event is ignored.
        if (EventUtils.isMyEvent("UPDATE_INSURANCE_LIST", eventCenter)){
            onRefresh();
        }
    }

    @OnClick({R.id.btn_buy_insurance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_insurance://购买保险
                RouterHelper.startBuyInsureList(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // mobile has to be set before initRecyleView, because that method ends with onRefresh,
        // which sends mobile in the request.
        mobile = UserHelper.getMobile();
        initRecyleView();
    }

    private void initRecyleView() {
        // The helper's overrides show and hide mRefreshLayout, so the bound views must already
        // exist when this runs.
        mEmptyHelper = createEmptyHelper();
        initSwipeRefreshLayout();
        DefineLoadView footerView = new DefineLoadView(activity());
        setLayoutManager();
        rvItem.setSwipeItemClickListener(this);
        // This class returns false, so no footer is attached and auto load-more is switched off;
        // the footer view is only used by an override that returns true.
        if (isLoadMore()) {
            rvItem.addFooterView(footerView);
            rvItem.setLoadMoreView(footerView);
            rvItem.setLoadMoreListener(this);
        } else {
            rvItem.setAutoLoadMore(false);
        }
        // The adapter starts with no items. Rows only arrive through mAdapter.refresh in
        // onRefresh.
        mAdapter = new MultiTypeAdapter(new Items());
        MineBoundBikeProvider mineBoundBikeProvider = new MineBoundBikeProvider();
        mAdapter.register(MineInsuranceBean.DataBean.class, mineBoundBikeProvider);
        rvItem.setAdapter(mAdapter);
        onRefresh();
    }

    private class MineBoundBikeProvider extends ItemViewProvider<MineInsuranceBean.DataBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_smart_insurance_list;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull MineInsuranceBean.DataBean data) {
            holder.setText(R.id.iv_insure_number,data.insuranceName);
            TextView view = (TextView)holder.getView(R.id.tv_insurance_not_pay);
            // payStatus 2 uses the accent colour and the status description. Status 1 with
            // onlinePayment 0 also uses the accent colour, but shows a fixed label instead of the
            // description. Every other case uses the faded colour with the description.
            InsuranceStatus insuranceStatus = InsuranceStatus.getStatus(data.payStatus);
            if(insuranceStatus.getStatus()==2){
                view.setTextColor(mActivity.getResources().getColor(R.color.colorAccent));
                view.setText(insuranceStatus.getDesc());
            }else if(insuranceStatus.getStatus()==1 && data.onlinePayment ==0){
                view.setTextColor(mActivity.getResources().getColor(R.color.colorAccent));
                view.setText("已投保");
            }else{
                view.setTextColor(mActivity.getResources().getColor(R.color.aima_smart_alapha_4));
                view.setText(insuranceStatus.getDesc());
            }

            // A startTime of 1000 or less counts as not yet set: for example, 0 makes both date
            // lines show the pending text. endTime is only shown when startTime passes this test.
            if(data.startTime>1000) {
                holder.setText(R.id.iv_insure_start_time, "购买日期：" + ComStringUtils.parseValTimeYMD(data.startTime));
                holder.setText(R.id.iv_insure_end_time, "到期日期：" + ComStringUtils.parseValTimeYMD(data.endTime));
            }else{
                holder.setText(R.id.iv_insure_start_time,"购买日期：审核中...");
                holder.setText(R.id.iv_insure_end_time,"到期日期：审核中...");
            }
        }
    }

    public void setLayoutManager() {
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
    }

    private void initSwipeRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(UIUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(this);
    }


    public EmptyHelper createEmptyHelper(){
        // Each override calls super and then toggles mRefreshLayout. Loading, error and empty hide
        // the list so the helper's view inside mLlRefreshLoad is shown, and success makes the list
        // visible again.
        EmptyHelper emptyHelper = new DefaultEmptyHelper() {
            @Override
            public void loading() {//正在加载,需要在view中显示loading
                super.loading();
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showError(String errorMsg,View.OnClickListener listener) {//显示错误,可以进行重新加载
                super.showError(errorMsg, listener);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showEmpty(String msg,View.OnClickListener listener){//数据为空,可以重试
                super.showEmpty(msg, listener);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showSuccess(){//显示成功
                super.showSuccess();
                ViewTools.VISIBLE(mRefreshLayout);
            }

        };
        emptyHelper.init(mLlRefreshLoad);//说明要内部初始化
        return emptyHelper;
    }

    /**
     * Ends load-more with no further pages, then shows the error state with a retry that calls
     * onRefresh. It relies on initRecyleView having already created mEmptyHelper.
     */
    public void firstLoadError(String errorMsg) {
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showError(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * 加载成功回调
     *
     */
    public void loadSuccess(boolean hasMore) {
        mEmptyHelper.showSuccess();
        // These guards cover a response that arrives after unbind has set the fields to null.
        if (rvItem != null) rvItem.loadMoreFinish(false, hasMore);
        if (mRefreshLayout != null){
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returning false turns off auto load-more in initRecyleView, so onLoadMore is never used to
     * page.
     */
    public boolean isLoadMore() {
        return false;
    }

    /**
     * 第一次加载数据为空
     */
    public void firstLoadEmpty(String errorMsg){
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        // The empty state also offers a retry that runs onRefresh.
        mEmptyHelper.showEmpty(errorMsg,v -> onRefresh());
    }


    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Repeat taps that come too soon, as judged by XUtils, are dropped.
        if (XUtils.isFastDoubleClick()) {
            return;
        }
        // The adapter position indexes mMineInsuranceBean directly, because the list has no header
        // rows.
        mInsuranceId = mMineInsuranceBean.get(adapterPosition).id;
        RouterHelper.startMineInsureInfo(mInsuranceId, mActivity);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // The error code and server message are discarded, and a fixed message is shown instead.
        Api.get().getOwnerInsureList(mobile, new OnLoadListener<MineInsuranceBean>() {
            @Override
            public void onError(int errorCode, String msg) {
                firstLoadError("这里什么都没有~");
            }

            @Override
            public void onSuccess(MineInsuranceBean result) {
                // A null data field is handled like a request error. An empty list clears the
                // shared GPS map and shows the empty state.
                if (result.data != null) {
                    mMineInsuranceBean.clear();
                    if (result.data.isEmpty()) {
                        BikeApp.gpsInsuranceMapInfo.clear();
                        firstLoadEmpty("您还未购买保险~");
                    } else {
                        // Replacing the reference makes the field hold the same list the adapter
                        // shows. parseInsuranceData then runs on that new list.
                        mMineInsuranceBean = result.data;
                        mAdapter.refresh(result.data);
                        loadSuccess(false);
                        parseInsuranceData();
                    }
                } else {
                    firstLoadError("这里什么都没有~");
                }
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Rebuilds the shared list from scratch. Each policy with payStatus 2 adds a one-entry map
     * from insuranceId to its upper-cased gpsCode. For example, two policies with payStatus 2 and
     * 1 leave a single map in the list.
     */
    private void parseInsuranceData(){
        BikeApp.gpsInsuranceMapInfo.clear();
        for(int i=0;i<mMineInsuranceBean.size();i++){
            MineInsuranceBean.DataBean dataBean = mMineInsuranceBean.get(i);
            if(dataBean.payStatus==2){
                Map<Integer,String> map = new HashMap<>();
                map.put(dataBean.insuranceId,dataBean.gpsCode.toUpperCase());
                BikeApp.gpsInsuranceMapInfo.add(map);
            }
        }
    }

    /**
     * These three settings show a title bar with a back button and this title.
     */
    @Override
    public String bindTitleBarText() {
        return "我的保单";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

}
