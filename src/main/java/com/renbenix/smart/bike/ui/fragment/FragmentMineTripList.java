/*
 * Shows one bound bike's trips for a chosen day in a pull-to-refresh list, with the day's alarm
 * count and distance. On first visibility it sets the day to today, builds the list, then fetches
 * the owner's bikes. That response fills dropBeans, and setBikeBaseInfo copies the selected bike's
 * id, GPS id and GPS code into the fields that refreshTripListData sends with the day string.
 * Picking a bike in the drop-down or a day in the date dialog updates those fields and reloads.
 * The response either fills the adapter and mTripList, or switches the empty helper to its empty
 * or error view. Tapping a row opens the record screen for that trip.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.DropBean;
import com.renbenix.smart.bike.bean.TripIntentBean;
import com.renbenix.smart.bike.bean.TripRecordByDayBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.ui.view.DropDownMenuView;
import com.renbenix.smart.bike.utils.CCLog;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.renbenix.smart.bike.view.DefineLoadView;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.fast.frame.helper.DefaultEmptyHelper;
import com.fast.frame.helper.EmptyHelper;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;
import com.heiko.dropwidget.DropBeanFlag;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.fragment_smart_my_trip_list)
public class FragmentMineTripList extends FragmentBind implements SwipeItemClickListener,
        SwipeMenuRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * FORMAT_YM and FORMAT_D produce the two date labels; FORMAT_YMD produces the day string that
     * is sent with the trip request.
     */
    private static final String FORMAT_YM = "yyyy/MM";
    private static final String FORMAT_D = "dd";
    private static final String FORMAT_YMD = "yyyy-MM-dd";
    /**
     * Set by setBikeBaseInfo and sent as strings with every trip request; until a bike is applied
     * they are 0, 0 and null.
     */
    int mBikeId;
    int mGpsId;
    String mStrGpsCode;
    /**
     * mStrDay is the requested day in yyyy-MM-dd form; mStrShowYM and mStrShowD hold the label
     * texts for the same day.
     */
    String mStrDay, mStrShowYM, mStrShowD;
    @Nullable
    @Bind(R.id.tv_bike_trip_select_bike_num)
    TextView mTvSelectBike;
    @Nullable
    @Bind(R.id.tv_bike_trip_date_month)
    TextView mTvShowYM;
    @Nullable
    @Bind(R.id.tv_bike_trip_date_day)
    TextView mTvShowD;

    @Nullable
    @Bind(R.id.tv_bike_trip_kilometra_value)
    TextView mTvKilometra;
    @Nullable
    @Bind(R.id.tv_bike_trip_alarm_value)
    TextView mTvWarnCount;
    @Nullable
    @Bind(R.id.tv_bike_trip_speed_value)
    TextView mTvSpeed;

    @Bind(R.id.recycler_view_mine_trip_bike)
    public SwipeMenuRecyclerView rvItem;
    @Bind(R.id.refresh_layout_mine_trip_bike)
    public SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_mine_trip_bike_listview)
    public LinearLayout mLlRefreshLoad;
    /**
     * Built in initRecyleView; it switches mLlRefreshLoad between loading, empty, error and
     * content states.
     */
    public EmptyHelper mEmptyHelper;
    public MultiTypeAdapter mAdapter;
    BoundBikeBean mBoundBikeBean;
    /**
     * Index into dropBeans of the selected bike. The drop-down's item callback sets it, and
     * setBikeBaseInfo reads it; starting at 0 means the first bike is applied when the list first
     * arrives.
     */
    private int currCheckedPos = 0;

    /**
     * Shown while the bike drop-down is open and hidden again by the drop-down's dismiss callback.
     */
    @Bind(R.id.layout_trip_bike_mask_bg)
    FrameLayout layoutMask;
    /**
     * One entry per bound bike, in server order, each holding its own index as id so it can be
     * mapped back into mBoundBikeBean.data.list.
     */
    List<DropBeanFlag> dropBeans = new ArrayList<>();
    /**
     * Rows currently shown. parseTripList replaces this reference with the list given to the
     * adapter, so onItemClick positions line up with adapter rows.
     */
    List<TripRecordByDayBean.DataBean.ListBean> mTripList = new ArrayList<>();

    @Override
    protected void onFirstUserVisible() {
        //初始化日期选择控件的日期
        mStrDay = DateUtils.getNowTime(FORMAT_YMD);
        mStrShowYM = DateUtils.getNowTime(FORMAT_YM);
        mStrShowD = DateUtils.getNowTime(FORMAT_D);
        mTvShowYM.setText(mStrShowYM);
        mTvShowD.setText(mStrShowD);

        // The list must be built before the bikes are fetched, because the bike response ends in a
        // trip request whose callbacks use mAdapter and mEmptyHelper.
        initRecyleView();
        getBoundBikeList();
        // Choosing an entry only records currCheckedPos; the new bike is applied and reloaded
        // once, when the menu is dismissed, and the mask is hidden at that point.
        mTvSelectBike.setOnClickListener(view -> {
            layoutMask.setVisibility(View.VISIBLE);
            DropDownMenuView.showCustom(mActivity, dropBeans, 0.9f, 0.8f, mTvSelectBike, currCheckedPos, (v, pos) ->
                            this.currCheckedPos = pos,
                    () -> {
                        layoutMask.setVisibility(View.GONE);
                        setBikeBaseInfo();
                    });
        });

    }

    /**
     * On success with a non-empty list it rebuilds dropBeans and applies the current selection,
     * which starts the first trip request. onError does nothing, so a failed fetch leaves the
     * selector and list blank.
     */
    private void getBoundBikeList() {
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onSuccess(BoundBikeBean entry) {
                // A missing or empty list shows a toast and leaves dropBeans and mBoundBikeBean as
                // they were.
                if (entry.data != null && !entry.data.list.isEmpty()) {
                    dropBeans.clear();
                    mBoundBikeBean = entry;
                    for (int i = 0; i < entry.data.list.size(); i++) {
                        BoundBikeBean.DataBean.ListBean bean = entry.data.list.get(i);

                        // The label is the custom name, or the GPS code when no name is set, with
                        // "-" and the GPS code appended whenever a code exists. For example, name
                        // A with code X1 gives A-X1, and no name with code X1 gives X1-X1.
                        String dropName;
                        if (StringUtils.isEmpty(bean.userDefinedName)) {
                            dropName = bean.gpsCode;
                        } else {
                            dropName = bean.userDefinedName;
                        }
                        if (StringUtils.isNotEmpty(bean.gpsCode)) {
                            dropName = dropName + "-" + bean.gpsCode;
                        }
                        dropBeans.add(new DropBean(i, dropName));
                    }
                    // currCheckedPos is not reset here, so a reload keeps the earlier index; on
                    // the first load it is 0.
                    setBikeBaseInfo();
                } else {
                    RxToast.error("您还没有车辆~");
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Returns without a request while no bikes are known, so mBikeId, mGpsId and mStrGpsCode stay
     * at their previous values.
     */
    private void setBikeBaseInfo() {
        if (dropBeans == null || dropBeans.size() <= 0) {
            return;
        }
        // The cast holds because getBoundBikeList adds only DropBean entries to this DropBeanFlag
        // list; the id is the bike's index in the server list.
        int id = ((DropBean) dropBeans.get(currCheckedPos)).getId();
        mTvSelectBike.setText(dropBeans.get(currCheckedPos).getDropName());
        BoundBikeBean.DataBean.ListBean bean = mBoundBikeBean.data.list.get(id);

        mBikeId = bean.id;
        mGpsId = bean.gpsId;
        mStrGpsCode = bean.gpsCode;

        refreshTripListData();
    }

    private void initRecyleView() {
        mEmptyHelper = createEmptyHelper();
        initSwipeRefreshLayout();
        // isLoadMore returns false, so the else branch runs: the footer is never added and auto
        // load-more is turned off.
        DefineLoadView loadMoreView = new DefineLoadView(activity());
        setLayoutManager();
        rvItem.setSwipeItemClickListener(this);
        if (isLoadMore()) { // 如果需要加载更多。
            rvItem.addFooterView(loadMoreView);
            rvItem.setLoadMoreView(loadMoreView);// 设置LoadMoreView更新视图接口。
            rvItem.setLoadMoreListener(this);// 加载更多的监听。
        } else {
            rvItem.setAutoLoadMore(false);
        }
        // The adapter starts empty; registering ListBean with the provider maps each trip to the
        // item layout.
        mAdapter = new MultiTypeAdapter(new Items());
        MineBikeTripProvider dataProvider = new MineBikeTripProvider();
        mAdapter.register(TripRecordByDayBean.DataBean.ListBean.class, dataProvider);

        rvItem.setAdapter(mAdapter);
        // autoLoad returns false, so no request is made here; the first request comes from the
        // bike-list response.
        if (autoLoad()) {
            onRefresh();
        }
    }

    @OnClick(R.id.ll_bike_trip_date_day)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bike_trip_date_day:
                showDatePickDialog();
                break;
            default:

                break;
        }
    }

    /**
     * Last confirmed date. It is reused as the dialog's start date on the next open, and stays
     * null until the first pick, so the dialog opens at its own default.
     */
    Date mClickDate = null;

    private void showDatePickDialog() {
        DatePickDialog dialog = new DatePickDialog(mActivity);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择日期");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat(FORMAT_YMD);

        if (mClickDate != null) {
            dialog.setStartDate(mClickDate);
        }
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(date -> {
            try {
                this.mClickDate = date;
                mStrDay = new SimpleDateFormat(FORMAT_YMD).format(date);
                mStrShowYM = new SimpleDateFormat(FORMAT_YM).format(date);
                mStrShowD = new SimpleDateFormat(FORMAT_D).format(date);
                mTvShowYM.setText(mStrShowYM);
                mTvShowD.setText(mStrShowD);
                refreshTripListData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * 设置默认的LayoutManager，可以重写此方法更改LayoutManager。
     */
    public void setLayoutManager() {
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
    }

    private void initSwipeRefreshLayout() {
        // Pulling the layout calls onRefresh, which re-requests the current bike and day.
        mRefreshLayout.setColorSchemeColors(UIUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The loading, error and empty states hide the refresh layout, and only success shows it, so
     * the list and a status view are never visible together. init attaches the helper to
     * mLlRefreshLoad, the container holding the list.
     */
    public EmptyHelper createEmptyHelper() {
        EmptyHelper emptyHelper = new DefaultEmptyHelper() {
            @Override
            public void loading() {
                super.loading();
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showError(String msg, View.OnClickListener listener) {
                super.showError(msg, listener);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showEmpty(String msg, View.OnClickListener listener) {
                super.showEmpty(msg, listener);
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

    public void firstLoadError(String msg) {
        // Ends any load-more with no further pages, then shows the error view; its retry button
        // calls onRefresh for the same bike and day.
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试
                onRefresh();
            }
        });
    }

    public void loadSuccess(boolean hasMore) {
        mEmptyHelper.showSuccess();
        // The first argument tells the list the result was not empty; hasMore is false from
        // parseTripList, since paging is off.
        if (rvItem != null) rvItem.loadMoreFinish(false, hasMore);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void firstLoadEmpty(String msg) {
        // Same as firstLoadError, except it shows the empty view; its retry also calls onRefresh.
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showEmpty(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "我的行程";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    public boolean autoLoad() {
        return false;
    }

    /**
     * position indexes mTripList, which is the list handed to the adapter. bikeSn takes the
     * selector label text, which is the name-code string built in getBoundBikeList.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        CCLog.e("clickPos=" + position);
        TripRecordByDayBean.DataBean.ListBean bean = mTripList.get(position);
        TripIntentBean intent = new TripIntentBean(bean.gpsId, bean.startTime, bean.endTime);
        intent.bikeSn = mTvSelectBike.getText().toString();
        intent.startLoc = bean.startPlace;
        intent.endLoc = bean.endPlace;
        intent.tripType = bean.tripType;
        intent.tripId = bean.id;
        RouterHelper.startBikeTripRecordActivity(mActivity, intent);
    }

    public boolean isLoadMore() {
        return false;
    }

    /**
     * Left empty because isLoadMore returns false, so this listener is never registered.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        refreshTripListData();
    }


    /**
     * Sends the bike fields and mStrDay. On success it shows the server message as a toast and
     * clears mTripList. Data with trips updates the counters and the rows. Data with no trips
     * shows the empty view and zero counters. Missing data takes the error path, the same as a
     * failed call.
     */
    private void refreshTripListData() {
        Api.get().getBikeTripRecordByDay(String.valueOf(mBikeId), String.valueOf(mGpsId),
                mStrGpsCode, mStrDay, new OnLoadListener<TripRecordByDayBean>() {
                    @Override
                    public void onError(int code, String message) {
                        firstLoadError("记录为空~");
                    }

                    @Override
                    public void onSuccess(TripRecordByDayBean bean) {
                        RxToast.success(bean.msg);
                        mTripList.clear();
                        if (bean.data != null) {
                            if (!bean.data.list.isEmpty()) {
                                if (bean.data != null) {
                                    ViewTools.setText(mTvWarnCount, bean.data.warnCount + "次");
                                    ViewTools.setText(mTvKilometra, bean.data.distance + "千米");
                                }
                                parseTripList(bean.data.list);
                            } else {
                                // An empty day shows the empty view and resets both counters to
                                // zero, so values from an earlier day are not left on screen.
                                firstLoadEmpty("记录为空~");
                                ViewTools.setText(mTvWarnCount, "0次");
                                ViewTools.setText(mTvKilometra, "0.0km");
                            }
                        } else {
                            firstLoadError("记录为空~");
                            ViewTools.setText(mTvWarnCount, "0次");
                            ViewTools.setText(mTvKilometra, "0.0km");
                        }

                    }
                });


    }


    /**
     * Adopts the server list as mTripList, so onItemClick reads the same objects the adapter
     * shows, and reports no further pages.
     */
    private void parseTripList(List<TripRecordByDayBean.DataBean.ListBean> tripList) {
        mTripList = tripList;
        mAdapter.refresh(mTripList);
        loadSuccess(false);
    }


    /**
     * Renders one trip row: the start time, the start and end places, and the distance with the
     * duration.
     */
    private class MineBikeTripProvider extends
            ItemViewProvider<TripRecordByDayBean.DataBean.ListBean> {

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TripRecordByDayBean.DataBean.ListBean data) {
            // startTime is a long and is formatted as a 24-hour HH:mm string.
            holder.setText(R.id.tv_ride_start_time, "" + DateUtils.getLongToStr(data.startTime, "HH:mm"));

            // A null place shows "--" after the prefix instead of the text "null".
            if (data.startPlace != null) {
                holder.setText(R.id.tv_ride_start_location, "起：" + data.startPlace);
            } else {
                holder.setText(R.id.tv_ride_start_location, "起：--");
            }
            if (data.endPlace != null) {
                holder.setText(R.id.tv_ride_end_location, "终：" + data.endPlace);
            } else {
                holder.setText(R.id.tv_ride_end_location, "终：--");
            }
            // The friendly distance and friendly duration are joined by "--" in a single text
            // view.
            holder.setText(R.id.tv_ride_end_total_time
                    , ComStringUtils.getFriendlyLength(data.distance) + "--"
                            + ComStringUtils.getFriendlyTime(data.timeSpent));
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_smart_trip_list;
        }
    }

}
