/*
 * Lists the user's bound bikes from getOwnerBikeList in a swipe-refresh list. A state helper hides
 * the refresh layout while loading, on error and when empty. A title-bar action switches unbind
 * mode on and off. In that mode each row shows a check box, a tap selects a position, and the
 * unbind button opens a confirmation and then a mobile-code dialog. Outside unbind mode a tap
 * opens the bike's current location. isClickUnbind, clickCurrentPos and mOriList are shared by the
 * click handlers, the row provider and the load callbacks. Each refresh leaves unbind mode.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.TitleTextHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.utils.GlideLoader;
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
import com.fast.library.utils.UIUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_smart_my_bound_bike_list)
public class FragmentMineBoundBikeList extends FragmentBind implements
        SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public EmptyHelper mEmptyHelper;
    @Bind(R.id.recycler_view_mine_bound_bike)
    public SwipeMenuRecyclerView rvItem;
    public MultiTypeAdapter mAdapter;
    @Bind(R.id.refresh_layout_mine_bound_bike)
    public SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.ll_mine_bound_bike_listview)
    public LinearLayout mLlRefreshLoad;
    @Nullable
    @Bind(R.id.ll_mine_bound_bike_other)
    LinearLayout mLlBindBike;
    @Nullable
    @Bind(R.id.btn_mine_unbind_bike)
    TextView mTvUnBindBike;

    TitleTextHelper mTitleHelper;

    int mGpsId; //点击跳转车辆位置使用的gpsId
    boolean isClickUnbind = false;//是否是点击了解绑
    int clickCurrentPos = -1;//当前多少位置被点击了
    /**
     * Positions from clicks index into this list, so it must match the adapter contents. It is
     * replaced by a non-empty successful load, and emptied by an empty or failed one.
     */
    List<BoundBikeBean.DataBean.ListBean> mOriList = new ArrayList<>();
    /**
     * Copied from the selected bike just before the confirmation dialog opens. The dialog
     * callbacks read the field when they run.
     */
    int bikeId;


    @Override
    protected void onFirstUserVisible() {
        // The list and adapter are built before the title listener is attached, because the
        // listener calls mAdapter.refresh.
        initRecyleView();
        mTitleHelper = new TitleTextHelper(mActivity);
        mTitleHelper.getTitleView().setText("解除绑定");
        mTitleHelper.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle does nothing without loaded bikes, so unbind mode can only be entered
                // when there is something to select.
                if (mOriList != null && !mOriList.isEmpty()) {
                    isClickUnbind = !isClickUnbind;
                    // Rebinding every row makes convert show or hide the check boxes for the new
                    // mode.
                    mAdapter.refresh(mOriList);
                    loadSuccess(false);
                    // Clears the selection, so a choice made before the toggle cannot be used for
                    // an unbind.
                    clickCurrentPos = -1;
                    // Only one of the two bottom views is shown at a time: the unbind button in
                    // unbind mode, the bind-other row otherwise.
                    if (isClickUnbind) {
                        ViewTools.GONE(mLlBindBike);
                        ViewTools.VISIBLE(mTvUnBindBike);
                    } else {
                        ViewTools.GONE(mTvUnBindBike);
                        ViewTools.VISIBLE(mLlBindBike);
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_mine_unbind_bike, R.id.ll_mine_bound_bike_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_mine_unbind_bike:
                // -1 means no row has been tapped in unbind mode, so the button does nothing until
                // a bike is selected.
                if (clickCurrentPos != -1) {
                    // The click position indexes mOriList, which relies on mOriList holding the
                    // same rows in the same order as the adapter.
                    bikeId = mOriList.get(clickCurrentPos).id;
                    showUnbindDialog();
                }
                break;
            case R.id.ll_mine_bound_bike_other:
                RouterHelper.startBikeBindOther(mActivity);
                break;
        }
    }

    /**
     * 列表
     */
    private void initRecyleView() {
        // The state helper is created first because the load callbacks started at the end of this
        // method call it.
        mEmptyHelper = createEmptyHelper();

        initSwipeRefreshLayout();

        DefineLoadView loadMoreView = new DefineLoadView(activity());

        setLayoutManager();

        rvItem.setSwipeItemClickListener(this);

        // isLoadMore returns false here, so the else branch runs and auto load-more stays off. The
        // footer view is created but never attached.
        if (isLoadMore()) {
            rvItem.addFooterView(loadMoreView);
            rvItem.setLoadMoreView(loadMoreView);
            rvItem.setLoadMoreListener(this);
        } else {
            rvItem.setAutoLoadMore(false);
        }

        mAdapter = new MultiTypeAdapter(new Items());

        MineBoundBikeProvider boundBikeProvider = new MineBoundBikeProvider();
        mAdapter.register(BoundBikeBean.DataBean.ListBean.class, boundBikeProvider);
        rvItem.setAdapter(mAdapter);

        // autoLoad returns true, so the first load starts as soon as the list is ready.
        if (autoLoad()) onRefresh();
    }

    public void setLayoutManager() {
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
    }

    private void initSwipeRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(UIUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(this);
    }

    public EmptyHelper createEmptyHelper() {
        // Each state override also toggles the refresh layout, so the list is visible only after
        // showSuccess. The other states are drawn inside mLlRefreshLoad.
        EmptyHelper emptyHelper = new DefaultEmptyHelper() {
            @Override
            public void loading() {
                super.loading();
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showError(String message, View.OnClickListener reloadListener) {
                super.showError(message, reloadListener);
                ViewTools.GONE(mRefreshLayout);
            }

            @Override
            public void showEmpty(String message, View.OnClickListener reloadListener) {
                super.showEmpty(message, reloadListener);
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

    public void firstLoadError(String message) {
        // Emptying mOriList keeps later clicks and unbind selections from reading bikes that are
        // no longer shown. Retry calls onRefresh again.
        mOriList = new ArrayList<>();
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    public void loadSuccess(boolean hasMore) {
        mEmptyHelper.showSuccess();
        // Ends any load-more footer, with hasMore deciding whether more can follow, and stops the
        // pull-to-refresh spinner.
        if (rvItem != null) rvItem.loadMoreFinish(false, hasMore);
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    public void firstLoadEmpty(String message) {
        // Like the error path, this drops the old bikes before the empty state is shown, and the
        // retry listener reloads.
        mOriList = new ArrayList<>();
        if (rvItem != null) rvItem.loadMoreFinish(false, false);
        mEmptyHelper.showEmpty(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // In unbind mode a tap marks the bean and stores its position. Earlier beans keep
        // checked=1, but convert also requires the layout position to equal clickCurrentPos.
        // Example: tap row 2 and then row 0, and only row 0 shows the "on" box.
        if (isClickUnbind) {
            clickCurrentPos = position;
            mOriList.get(position).checked = 1;
            mAdapter.notifyDataSetChanged();
        } else {
            // Outside unbind mode a tap opens the location screen for that bike's gpsId.
            mGpsId = mOriList.get(position).gpsId;
            RouterHelper.startBikeCurrentLocation(mGpsId, mActivity);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always leaves unbind mode and drops the selection. The else branch below
        // therefore always runs: the unbind button is hidden and the bind-other row is shown.
        isClickUnbind = false;
        clickCurrentPos = -1;
        if (isClickUnbind) {
            ViewTools.GONE(mLlBindBike);
            ViewTools.VISIBLE(mTvUnBindBike);
        } else {
            ViewTools.GONE(mTvUnBindBike);
            ViewTools.VISIBLE(mLlBindBike);
        }
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onError(int errorNo, String message) {
                // A failed call, a null data body and an empty list all show the same prompt to
                // add a bike. An empty list uses the empty state, the other two use the error
                // state.
                firstLoadError("您还没有车辆,请先添加车辆~");
            }

            @Override
            public void onSuccess(BoundBikeBean data) {
                if (data.data != null) {
                    if (data.data.list.isEmpty()) {
                        firstLoadEmpty("您还没有车辆,请先添加车辆~");
                    } else {
                        // mOriList is assigned the reply's list, the same one handed to the
                        // adapter, so click positions resolve to the bikes on screen.
                        mOriList = data.data.list;
                        mAdapter.refresh(data.data.list);
                        loadSuccess(false);
                    }

                } else {
                    firstLoadError("您还没有车辆,请先添加车辆~");
                }
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    public boolean autoLoad() {
        return true;
    }


    /**
     * Renders one bound bike into item_bike_bound_list, reading the fragment's mode and selection
     * on every bind.
     */
    private class MineBoundBikeProvider extends ItemViewProvider<BoundBikeBean.DataBean.ListBean> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_bike_bound_list;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder viewHolder, @NonNull BoundBikeBean.DataBean.ListBean data) {

            // A null name, code or picture skips that view, leaving its existing content in place.
            if (data.userDefinedName != null) {
                viewHolder.setText(R.id.tv_item_bike_bound_name, data.userDefinedName);
            }

            if (data.gpsCode != null) {
                viewHolder.setText(R.id.tv_item_bike_bound_number, data.gpsCode);
            }

            if (data.productPicture != null) {
                GlideLoader.into(viewHolder.getImageView(R.id.iv_item_bike_bound_img), data.productPicture);
            }

            // The check box exists only in unbind mode. It is hidden otherwise, so a stale checked
            // flag never shows.
            if (isClickUnbind) {
                viewHolder.setVisible(R.id.iv_item_bike_check);
            } else {
                viewHolder.setGone(R.id.iv_item_bike_check);
            }

            // A statusDefend of exactly 1 picks the "off" lock icon. Any other value, 0 included,
            // picks the "on" icon.
            if (data.statusDefend == 1) {
                viewHolder.setImageResource(R.id.iv_item_bike_bound_lock_status, R.drawable.ic_wy_lock_small_off);
            } else {
                viewHolder.setImageResource(R.id.iv_item_bike_bound_lock_status, R.drawable.ic_wy_lock_small_on);
            }

            // A row shows as checked only when it is both flagged and at the selected position.
            if (data.checked == 1 && viewHolder.getLayoutPosition() == clickCurrentPos) {
                viewHolder.setImageResource(R.id.iv_item_bike_check, R.drawable.check_box_on);
            } else {
                viewHolder.setImageResource(R.id.iv_item_bike_check, R.drawable.check_box_off);
            }
        }
    }

    /**
     * Unbinding takes two steps: this confirmation, then a mobile-code dialog whose confirm opens
     * the unbind reason page with bikeId, the code and its setTime.
     */
    private void showUnbindDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick confirm
        // or cancel.
        final DialogHelper.Builder dialog = new DialogHelper.Builder(mActivity);
        dialog.title = "提示";
        dialog.message = "您正在进行解绑操作，确认要解绑车辆吗？";
        dialog.cancelText = "取消";
        dialog.confirmText = "确认";
        dialog.isCancelable = false;
        dialog.confirmListener = (DialogInterface di, int which) -> {
            if (di != null) {
                di.dismiss();
            }


            EditInputMobileDialogFragment.EditDialogData data = new EditInputMobileDialogFragment.EditDialogData();
            // The mobile dialog is pre-filled with the signed-in user's number. Its confirm passes
            // the entered captcha and setTime, together with the current bikeId, to the unbind
            // reason page.
            data.setMobileText(UserHelper.getMobile())
                    .setConfirmListener((DialogFragment mobileDialog, String captcha, String setTime) -> {
                        RouterHelper.startUnbindBikeReason(mActivity, bikeId, captcha, setTime);
                    });

            // bikeId goes both to the fragment instance and, through the field, to the confirm
            // callback.
            EditInputMobileDialogFragment fragment = EditInputMobileDialogFragment.newInstance(mActivity, bikeId);
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), data);

        };
        dialog.cancelListener = (DialogInterface di, int which) -> {
            if (di != null) {
                di.dismiss();
            }
        };
        DialogHelper.showDialog(dialog);
    }

    @Override
    public String bindTitleBarText() {
        return "我的车辆";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * The value decides which branch initRecyleView takes. With false, the load-more footer and
     * listener are never set up.
     */
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
