/*
 * Shows the settings of one bound bike as a list of rows, with a drop-down for choosing the bike.
 * On first visibility the fragment builds the adapter from placeholder values and requests the
 * owner's bike list. That list fills dropBeans and mBoundBikeBean. setBikeBaseInfo then takes the
 * bike at currCheckedPos, stores its ids and fetches its info, which refreshes the rows. A radius
 * edit or a shake toggle posts to the server by mGPSId and then fetches the info again, so the
 * rows show the stored values.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.DropBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.item.NormalItem;
import com.renbenix.smart.bike.ui.item.NormalProvider;
import com.renbenix.smart.bike.ui.item.ShockAlarmItem;
import com.renbenix.smart.bike.ui.item.ShockAlarmProvider;
import com.renbenix.smart.bike.ui.view.DropDownMenuView;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.divider.HorizontalDividerItemDecoration;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.heiko.dropwidget.DropBeanFlag;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is also the click listener of the normal rows, through onItemClick.
 */
@ContentView(R.layout.fragment_smart_bike_setting)
public class FragmentBikeSetting extends FragmentBind implements ItemViewProvider.OnItemClickListener<Item> {

    @Bind(R.id.rv_item_bike_setting)
    RecyclerView rvItem;
    @Nullable
    @Bind(R.id.ll_bike_setting_select_bike)
    View llSelectBike;
    @Nullable
    @Bind(R.id.tv_bike_setting_select_bike_name)
    TextView tvSelectBike;
    @Nullable
    @Bind(R.id.layout_bike_setting_mask_bg)
    FrameLayout layoutMask;

    MultiTypeAdapter adapter;

    /**
     * These fields hold the last fetched settings. Their defaults (radius 0, shake 1) match the
     * placeholder rows built in onFirstUserVisible.
     */
    String bikeName;
    int warnRaduis = 0;
    int warnShake = 1;
    int mBikeId;
    /**
     * mGPSId is the id sent with every info, radius and shake request. It is set in
     * setBikeBaseInfo.
     */
    int mGPSId;
    /**
     * This holds the last non-empty bike list. The ids in dropBeans index into its data.list.
     */
    BoundBikeBean mBoundBikeBean;
    /**
     * This is the index into dropBeans of the chosen bike. It is updated by the drop-down
     * selection callback.
     */
    private int currCheckedPos = 0;
    /**
     * Each bike gets one entry. Its id is the bike's position in the list, and its name is the
     * gpsCode, or "--" when that is empty.
     */
    List<DropBeanFlag> dropBeans = new ArrayList<>();

    @Override
    public String bindTitleBarText() {
        return "车辆设置";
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
    protected void onFirstUserVisible() {
        NormalProvider normal = new NormalProvider();
        getBoundBikeList();
        // The placeholder rows have an empty name, radius 0 and shake 1 until getBikeInfo
        // refreshes them.
        adapter = new MultiTypeAdapter<>(NormalItem.getBikeSettingList("", 0, 1));
        ShockAlarmProvider shockAlarmProvider = new ShockAlarmProvider();
        normal.setOnItemClickListener(this);
        // isChecked is ignored. The request sends the opposite of the stored warnShake, so a
        // stored 1 sends 0. The switch state follows the server after the refetch.
        shockAlarmProvider.setmOnShakeBtnClickListener(isChecked -> {
            setBikeWarnShake(warnShake == 0 ? 1 : 0);
        });

        adapter.register(NormalItem.class, normal);
        adapter.register(ShockAlarmItem.class ,shockAlarmProvider);
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
        rvItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.dp_0_1)
                .colorResId(R.color.line)
                .marginResId(R.dimen.dp_15, R.dimen.dp_0)
                .build());

        rvItem.setAdapter(adapter);

        // The mask stays visible while the menu is open. Picking an item only updates
        // currCheckedPos. The chosen bike is loaded in the dismiss callback, which hides the mask
        // and calls setBikeBaseInfo.
        llSelectBike.setOnClickListener(v -> {
            layoutMask.setVisibility(View.VISIBLE);
            DropDownMenuView.showCustom(mActivity, dropBeans, 0.8f, 0.8f, tvSelectBike, currCheckedPos,
                    (v1, checkedPos) -> currCheckedPos = checkedPos,
                    () -> {
                        layoutMask.setVisibility(View.GONE);
                        setBikeBaseInfo();
                    });
        });
    }

    private void getBoundBikeList() {
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onSuccess(BoundBikeBean entry) {
                // When the list is missing or empty, a toast is shown and the previous bike data
                // and entries are left as they were.
                if (entry.data == null || entry.data.list.isEmpty()) {
                    RxToast.error("您还没有车辆~");
                    return;
                }
                mBoundBikeBean = entry;
                // The entries are cleared first so that a reload rebuilds them instead of adding
                // duplicates.
                dropBeans.clear();

                for (int i = 0; i < entry.data.list.size(); i++) {
                    BoundBikeBean.DataBean.ListBean bike = entry.data.list.get(i);

                    String dropName = StringUtils.isEmpty(bike.gpsCode) ? "--" : bike.gpsCode;
                    // The loop index i becomes the entry id, which setBikeBaseInfo uses to find
                    // this bike in entry.data.list.
                    dropBeans.add(new DropBean(i, dropName));

                }
                setBikeBaseInfo();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void setBikeBaseInfo() {
        // Nothing happens until at least one bike has been loaded.
        if (dropBeans != null && dropBeans.size() > 0) {
            // The chosen entry's id maps back to the list index. With three bikes and
            // currCheckedPos 2, the id is 2 and list.get(2) is loaded.
            int pos = ((DropBean) dropBeans.get(currCheckedPos)).getId();
            tvSelectBike.setText(dropBeans.get(currCheckedPos).getDropName());
            BoundBikeBean.DataBean.ListBean bean = mBoundBikeBean.data.list.get(pos);

            mBikeId = bean.id;
            mGPSId = bean.gpsId;
            getBikeInfo();
        }
    }

    private void getBikeInfo() {
        Api.get().getBikeInfo(String.valueOf(mGPSId), new OnLoadListener<BikeInfo>() {
            @Override
            public void onSuccess(BikeInfo entry) {
                // When any level of the response is missing, the rows keep their current values.
                if (entry == null|| entry.data == null || entry.data.obj == null) {
                    return;
                }
                BikeInfo.DataBean.ObjBean data = entry.data.obj;
                bikeName = data.bicycleName;
                warnRaduis = data.warningMoveRadius;
                warnShake = data.warningShake;
                // The rows are rebuilt from the fetched name, radius and shake flag.
                adapter.refresh(NormalItem.getBikeSettingList(bikeName, warnRaduis, warnShake));
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onItemClick(final int position, Item data) {
        NormalItem item = (NormalItem) data;
        switch (item.id) {
            // warning radius
            case NormalItem.ItemId.MOVE_ALARM:
                // The "m" unit is stripped so that the dialog opens with digits only, for example
                // "100m" becomes "100". replace removes every "m", not only a trailing one.
                String desc = item.desc;
                if (item.desc.contains("m")) {
                    desc = item.desc.replace("m", "");
                }
                // The confirmed text is passed to the server as it is, with no checks in this
                // method.
                editText(desc, (fragment, content) -> setBikeWarnRaduis(content));
                break;
            // shake alarm toggle
            case NormalItem.ItemId.SHOCK_ALARM:
                // A click on the shock-alarm row toggles it in the same way as its switch, from
                // the stored warnShake.
                setBikeWarnShake(warnShake == 0 ? 1 : 0);
                break;
            default:
                break;
        }
    }

    /**
     * The loading indicator starts in onStart. Success and error both dismiss it. Only success
     * shows the server's message and fetches the info again to show the new radius.
     */
    private void setBikeWarnRaduis(String data) {
        Api.get().bikeWarnRaduis(String.valueOf(mGPSId), data, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String entry) {
                dismissLoading();
                RxToast.success(Api.getInfo(entry));
                getBikeInfo();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
            }
        });
    }

    /**
     * data is 0 or 1, as computed by the callers from warnShake. The callbacks follow the same
     * pattern as setBikeWarnRaduis.
     */
    private void setBikeWarnShake(int data) {
        Api.get().bikeWarnShake(String.valueOf(mGPSId), data, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String entry) {
                dismissLoading();
                RxToast.success(Api.getInfo(entry));
                getBikeInfo();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onStop() {
        // The soft keyboard, which the edit dialog may have left open, is hidden before the
        // fragment stops.
        RxKeyboardTool.hideSoftInput(mActivity);
        super.onStop();
    }


    /**
     * The dialog opens prefilled with text, and its title states the allowed range. Cancelling
     * hides the keyboard. It is shown through the child fragment manager, so it is tied to this
     * fragment.
     */
    private void editText(String text, EditDialogFragment.OnConfirmListener listener) {
        EditDialogFragment.EditDialogData data = new EditDialogFragment.EditDialogData();
        data.setText(text)
                .setTitle("请输入告警范围(0-300)，只能输入数字\n0代表关闭")
                .setConfirmListener(listener)
                .setCancelListener(v -> RxKeyboardTool.hideSoftInput(mActivity));
        new EditDialogFragment().show(getChildFragmentManager(), data);
    }
}
