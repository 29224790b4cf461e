/*
 * Shows the profile tab: a custom title row, the user's photo and two text lines, and a set of
 * rows that each open another screen. On every resume it asks UserHelper for fresh user info and,
 * when the response carries data, loads the photo with GlideLoader and fills in the texts. Clicks
 * from all seven bound views arrive in OnClick, which picks the RouterHelper target by view id.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.UserBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.utils.GlideLoader;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;

import io.reactivex.annotations.Nullable;

/**
 * @描述 ： 个人中心
 */
@ContentView(R.layout.fragment_tab_bike_mine)
public class FragmentTabMine extends FragmentBind {

    @Bind(R.id.rl_top_bike_common_title)
    RelativeLayout    rlTitle;
    @Bind(R.id.tv_top_title_common_text)
    TextView          mTvtitleText;
    @Bind(R.id.view_common_new_message_tip)
    View              mViewNewMsg;
    @Bind(R.id.iv_tab_mine_title_user_photo)
    @Nullable
    ImageView         mIvUserPhoto;
    @Bind(R.id.tv_tab_mine_title_username)
    @Nullable
    TextView          mTvUserName;
    @Bind(R.id.tv_tab_mine_title_city)
    @Nullable
    TextView          mTvCity;


    /**
     * Puts the serial into the arguments under the key "bikeSn". Arguments are kept when the
     * system re-creates the fragment, and a null bikeSn is stored as null.
     */
    public static FragmentTabMine newInstance(String bikeSn) {
        Bundle        bundle       = new Bundle();
        bundle.putString("bikeSn", bikeSn);
        FragmentTabMine fragment = new FragmentTabMine();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitCreate(Bundle savedInstanceState, View root) {
        super.onInitCreate(savedInstanceState, root);
        // Sets the heading in the fragment's own title row, because the base title bar is turned
        // off below.
        mTvtitleText.setText(mActivity.getResources().getString(R.string.title_text_mine));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, not just the first one, so changes made on screens opened from
        // this tab show up when the user comes back.
        UserHelper.updateUserInfo(new OnLoadListener<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // A response without data leaves the photo and texts as they were.
                if (bean.data != null) {
                    GlideLoader.into(mIvUserPhoto,bean.data.userHeadImg);
                    ViewTools.setText(mTvUserName,bean.data.getUserName());
                    ViewTools.setText(mTvCity, bean.data.getNickname());
                }
            }

            @Override
            public void onError(int errorCode, String ex) {
                super.onError(errorCode, ex);
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registration is off because this fragment has no EventBus subscriber.
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        // The base title bar is hidden because the layout supplies its own title row, rlTitle.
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

    @Override
    protected void onFirstUserVisible() {
        // Hands rlTitle to the activity's immersion bar and initializes it; this runs only on
        // first visibility, not on each resume.
        mActivity.mImmersionBar.titleBar(rlTitle).init();
    }

    @OnClick(value = {R.id.iv_tab_mine_title_user_photo,
            R.id.ll_activity_mine_bikes,
            R.id.ll_activity_mine_insurance,
            R.id.ll_activity_mine_rides,
            R.id.rl_top_bike_common_setting,
            R.id.ll_mine_buy_insurance,
            R.id.rl_top_title_common_message})
    public void OnClick(View view) {
        // Each case calls one RouterHelper start method with the host activity, and ids not listed
        // are ignored. For example, a tap on the settings button in the title row arrives with
        // rl_top_bike_common_setting and calls startUserSetting.
        switch (view.getId()) {
            case R.id.iv_tab_mine_title_user_photo://图像
                RouterHelper.startUserCenter(mActivity);
                break;
            case R.id.ll_activity_mine_bikes://已绑定车辆
                RouterHelper.startMineBoundBikeList(mActivity);
                break;
            case R.id.ll_activity_mine_insurance://我的保险
                RouterHelper.startMineInsureList(mActivity);
                break;
            case R.id.ll_activity_mine_rides://骑行记录
               RouterHelper.startBikeTripList(mActivity);
                break;
            case R.id.ll_mine_buy_insurance://购买保险
                RouterHelper.startBuyInsureList(mActivity);
                break;
            case R.id.rl_top_bike_common_setting://设置
                RouterHelper.startUserSetting(mActivity);
                break;
            case R.id.rl_top_title_common_message://消息
                RouterHelper.startMessageList(mActivity);
                break;
            default:
                break;
        }
    }
}
