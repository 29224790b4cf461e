/*
 * Lets the user pick one reason for unbinding a bike and submit it. getBundleData reads the bike
 * id, captcha and time from the arguments, and onFirstUserVisible fills the list with the fixed
 * reasons from NormalItem and shows it through a MultiTypeAdapter. Tapping a row records its
 * position and title and redraws the marks. The report button sends the unbind request only after
 * a row has been chosen, and on success the smart home screen is opened.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.request.UnbindBikeRequest;
import com.renbenix.smart.bike.ui.item.NormalItem;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.divider.HorizontalDividerItemDecoration;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.UIUtils;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * 解绑原因
 */
@ContentView(R.layout.fragment_smart_report_unbind_reason)
public class FragmentReportUnbindReason extends FragmentBind implements SwipeItemClickListener {

    @Bind(R.id.recycler_view_unbind_reason)
    public SwipeMenuRecyclerView rvItem;
    @Bind(R.id.refresh_layout_unbind_reason)
    public SwipeRefreshLayout mRefreshLayout;
    public MultiTypeAdapter mAdapter;
    @Bind(R.id.ll_mine_unbind_reason_listview)
    public LinearLayout mLlRefreshLoad;

    // -1 表示尚未选择解绑原因
    int clickCurrentPos = -1;
    /**
     * 原始数据列表，提供给 adapter
     */
    ArrayList<Item> mOriList = new ArrayList<>();

    /**
     * Title of the last tapped reason; it is set in onItemClick together with clickCurrentPos, so
     * it is filled whenever onViewClicked lets the request go out.
     */
    String reason;

    /**
     * Filled from the arguments; stays 0 and the strings null when the bundle is null.
     */
    int bikeId;
    String mobileCode, expiredTime;

    @Override
    protected void onFirstUserVisible() {
        initRecyleView();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle != null) {
            bikeId = bundle.getInt("bikeId");
            mobileCode = bundle.getString("captcha");
            expiredTime = bundle.getString("setTime");
        }
    }

    @OnClick(R.id.btn_report_unbind_reason)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_report_unbind_reason) {
            // clickCurrentPos stays -1 until onItemClick runs, so this check means a reason has
            // been chosen.
            if (clickCurrentPos != -1) {
                unbindBike();
            } else {
                RxToast.error("请选择解绑原因");
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRecyleView() {
        // mOriList is replaced before the adapter is built, so the adapter and onItemClick read
        // the same list.
        mOriList = NormalItem.getUnbindReasons();

        mRefreshLayout.setColorSchemeColors(UIUtils.getColor(R.color.colorAccent));
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));// 布局管理器。
        rvItem.setSwipeItemClickListener(this);  // 侧滑item
        rvItem.setAutoLoadMore(false);
        rvItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.dp_0_1)
                .colorResId(R.color.line)
                .marginResId(R.dimen.dp_0, R.dimen.dp_0).build());
        mAdapter = new MultiTypeAdapter(mOriList);
        UnbindReasonProvider provider = new UnbindReasonProvider();
        // Only NormalItem is registered, so every entry in mOriList must be a NormalItem for the
        // adapter to draw it.
        mAdapter.register(NormalItem.class, provider);
        rvItem.setAdapter(mAdapter);

        // onRefresh does nothing, so the list shown is just the fixed reasons.
        onRefresh();
    }

    public void onRefresh() {
        return;
    }

    /**
     * 加载完成
     */
    public void loadSuccess() {
        rvItem.loadMoreFinish(false, false);
    }


    private class UnbindReasonProvider extends ItemViewProvider<NormalItem> {

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NormalItem data) {
            if (data.title != null) {
                holder.setText(R.id.tv_item_bike_unbind_reason_name, data.title);
            }

            // A row shows the checked box only if it is flagged and is at the last tapped
            // position. Example: tap row 0, then row 2; both now have isChecked 1, but only row 2
            // matches clickCurrentPos 2, so row 0 turns off.
            if (data.isChecked == 1 && holder.getLayoutPosition() == clickCurrentPos) {
                holder.setImageResource(R.id.iv_item_unbind_reason_check, R.drawable.check_box_on);
            } else {
                holder.setImageResource(R.id.iv_item_unbind_reason_check, R.drawable.check_box_off);
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_bike_unbind_reason_list;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position is stored before the redraw so convert can compare against it, and
        // notifyDataSetChanged rebinds every row so the previous mark clears.
        clickCurrentPos = position;
        Item item = mOriList.get(position);
        if (item instanceof NormalItem) {
            NormalItem reasonItem = ((NormalItem) item);
            reasonItem.isChecked = 1;
            reason = reasonItem.title;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解绑设备
     */
    private void unbindBike() {
        // The bike id is sent as a string; the captcha and time come from the arguments and the
        // reason from the tapped row.
        UnbindBikeRequest request = new UnbindBikeRequest(String.valueOf(bikeId), mobileCode, expiredTime, reason);
        Api.get().bikeUnbind(request, new OnLoadListener<String>() {
            @Override
            public void onError(int errorCode, String msg) {
                // On error only the loading dialog is dismissed; nothing else is shown.
                mActivity.dismissLoading();
            }

            @Override
            public void onStart() {
                mActivity.showLoading("加载中");
            }

            @Override
            public void onSuccess(String s) {
                mActivity.dismissLoading();
                RxToast.success(Api.getInfo(s));
                RouterHelper.startSmartHome(mActivity);
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "解绑原因";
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
        // False, since this screen has no subscriber method.
        return false;
    }
}
