/*
 * Shows the settings screen with a title bar, back button and fixed title. In onFirstUserVisible
 * it fills a list from NormalItem.getSettingList() and makes the log-out text visible. List taps
 * come back through onItemClick, which either checks for an app upgrade or clears the cache after
 * a short loading delay. Tapping log-out asks for confirmation before logging the user out. The
 * @Bind fields are filled by the matching view binder, so they are usable only after binding.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.activity.ActivityTakePhoto;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.ui.item.NormalItem;
import com.renbenix.smart.bike.ui.item.NormalProvider;
import com.fast.library.Adapter.divider.HorizontalDividerItemDecoration;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.UIUtils;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.view.RxToast;

@ContentView(R.layout.fragment_setting)
public class FragmentSetting extends FragmentBind implements ItemViewProvider.OnItemClickListener<Item> {

    @Bind(R.id.rv_item_app_setting)
    RecyclerView rvItem;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;

    @Override
    protected void onFirstUserVisible() {
        ViewTools.VISIBLE(tvLoginOut);
        // The cast requires rvItem's parent to be a LinearLayout. The 10 dp top margin is
        // converted to pixels with dip2px before it is set.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rvItem.getLayoutParams();
        llp.setMargins(0, UIUtils.dip2px(10), 0, 0);
        rvItem.setLayoutParams(llp);

        MultiTypeAdapter adapter = new MultiTypeAdapter<>(NormalItem.getSettingList());
        NormalProvider provider = new NormalProvider();
        provider.setOnItemClickListener(this);
        // Registering NormalProvider for NormalItem lets the adapter render every setting entry
        // with it. The listener set just above sends each tap back to onItemClick.
        adapter.register(NormalItem.class, provider);
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
        // Each divider is dp_0_1 thick in the line colour, with dp_15 and dp_0 as its margins.
        rvItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity()).sizeResId(R.dimen.dp_0_1).colorResId(R.color.line).marginResId(R.dimen.dp_15, R.dimen.dp_0).build());
        rvItem.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, Item item) {
        // The cast relies on every entry being a NormalItem from getSettingList(). Ids not matched
        // by a case are ignored.
        switch (((NormalItem) item).id) {
            case NormalItem.ItemId.App_VersionName:
                // Asks Bugly's Beta module to check for a newer app version.
                Beta.checkUpgrade();
                break;
            case NormalItem.ItemId.Clear:
                showLoading();
                // The Handler is created on the thread handling the tap, so the Runnable runs on
                // that thread's looper. It runs 1000 ms later, keeping the loading indicator up
                // for that long before the cache is cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ActivityTakePhoto.cleanCache();
                        RxToast.success("清理成功");
                    }
                }, 1000);
                break;
        }
    }

    @OnClick(R.id.tv_login_out)
    public void onClick() {
        // The dialog shows a message and a confirm button. This code sets only the confirm
        // listener, so logging out happens only through that button.
        DialogHelper.Builder builder = new DialogHelper.Builder(activity());
        builder.message = "是否确定退出该账号?";
        builder.confirmText = "确定";
        builder.confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before loginOut runs with the hosting activity.
                dialog.dismiss();
                UserHelper.loginOut(activity());
            }
        };
        DialogHelper.showDialog(builder);
    }

    /**
     * This override and the two after it ask the base fragment for a title bar with a back button
     * and this screen's title text.
     */
    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "设置";
    }


}
