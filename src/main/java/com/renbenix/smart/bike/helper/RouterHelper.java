/*
 * Opens each screen of the app. Most static methods gather the extras a screen needs and then
 * start it through the ActivityFrame showActivity or skipActivity calls or through
 * CommonRouter.startFragment with a fragment class. The two web routes build an
 * ActivityBindFragment intent themselves. The key constants and literal key strings here form a
 * contract with the receiving screens, which must read each value under the same key and with the
 * same getter type. The news and agreement routes first fetch content through Api and only then
 * pass it to startWeb; no state is kept between calls.
 */
package com.renbenix.smart.bike.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renbenix.smart.bike.bean.NewsBean;
import com.renbenix.smart.bike.bean.TripIntentBean;
import com.renbenix.smart.bike.common.ActivityBindFragment;
import com.renbenix.smart.bike.common.CommonRouter;
import com.renbenix.smart.bike.common.fragment.FragmentConfig;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivityQiDetail;
import com.renbenix.smart.bike.ui.activity.ActivitySmartAuthentication;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeBuyInsurance;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeCurrentLocation;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeLocation;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeUpdateInsurance;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindOther;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindScan;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByMobile;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByPassword;
import com.renbenix.smart.bike.ui.activity.ActivitySmartMineInsuranceInfo;
import com.renbenix.smart.bike.ui.activity.ActivitySmartRechargeTel;
import com.renbenix.smart.bike.ui.activity.ActivitySmartRegInfo;
import com.renbenix.smart.bike.ui.activity.ActivitySmartRegister;
import com.renbenix.smart.bike.ui.activity.ActivitySmartTripDetail;
import com.renbenix.smart.bike.ui.activity.ActivitySmartTripRecord;
import com.renbenix.smart.bike.ui.activity.ActivityStart;
import com.renbenix.smart.bike.ui.fragment.FragmentBikeSetting;
import com.renbenix.smart.bike.ui.fragment.FragmentBuyInsurance;
import com.renbenix.smart.bike.ui.fragment.FragmentBuyInsuranceList;
import com.renbenix.smart.bike.ui.fragment.FragmentChangeNewPhone;
import com.renbenix.smart.bike.ui.fragment.FragmentChangePassword;
import com.renbenix.smart.bike.ui.fragment.FragmentChangePhone;
import com.renbenix.smart.bike.ui.fragment.FragmentHelp;
import com.renbenix.smart.bike.ui.fragment.FragmentMessageList;
import com.renbenix.smart.bike.ui.fragment.FragmentMineBoundBikeList;
import com.renbenix.smart.bike.ui.fragment.FragmentMineInsuranceList;
import com.renbenix.smart.bike.ui.fragment.FragmentMineTripList;
import com.renbenix.smart.bike.ui.fragment.FragmentOtherProblem;
import com.renbenix.smart.bike.ui.fragment.FragmentPayInsurance;
import com.renbenix.smart.bike.ui.fragment.FragmentReportUnbindReason;
import com.renbenix.smart.bike.ui.fragment.FragmentResetPassword;
import com.renbenix.smart.bike.ui.fragment.FragmentSelectBrandList;
import com.renbenix.smart.bike.ui.fragment.FragmentSelectBrandTypeList;
import com.renbenix.smart.bike.ui.fragment.FragmentSetting;
import com.renbenix.smart.bike.ui.fragment.FragmentTabMine;
import com.renbenix.smart.bike.ui.fragment.FragmentUserCenter;
import com.renbenix.smart.bike.ui.fragment.FragmentWeb;
import com.renbenix.smart.bike.ui.fragment.FragmentWebInsurance;
import com.fast.frame.ActivityFrame;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ActivityStack;
import com.fast.library.utils.StringUtils;

public class RouterHelper {

    /**
     * Keys for bundle extras shared with the screens that read them; a receiver must use the same
     * constant and the matching getter type, because a Bundle returns null or a default value when
     * the stored type differs.
     */
    public static final String KEY_IS_CHANGE_MOBILE = "isChangeMobile";
    public static final String KEY_IS_ADD_NEW_BIKE = "isAddNewBike";
    public static final String KEY_IS_BOUND_BIKE = "isBoundBike";
    public static final String KEY_SCAN_SHOP_INFO = "scanshopInfo";
    public static final String KEY_IS_RESUME_BUY = "ResumeBuyInsure";
    public static final String KEY_BRAND_TYPE = "BrandType";
    public static final String KEY_INSURANCE_ID = "InsuranceId";

    /**
     * Keys for the bike location screens; startBikeLastLbsLocation and startBikeCurrentLocation
     * store different value types under KEY_BIKE_SN.
     */
    public static final String KEY_BIKE_SN = "bikeSn";
    public static final String KEY_IS_FROM_SERVICE = "isFromService";
    public static final String KEY_BIKE_BEAN = "bikeBean";


    /**
     * Returns to the start screen. CLEAR_TOP together with SINGLE_TOP means that if an
     * ActivityStart is already in the task, the activities above it are closed and that instance
     * is reused instead of a second copy being made. The caller is finished explicitly so it does
     * not stay behind.
     */
    public static void startSplash(Activity activity) {
        Intent mainIntent = new Intent(activity, ActivityStart.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mainIntent);
        activity.finish();
    }


    /**
     * 修改手机号
     */
    public static void startChangePhone(ActivityFrame activityFrame) {
        // No bundle is passed, so the fragment gets no arguments; the other argument-free fragment
        // routes below follow the same pattern.
        CommonRouter.startFragment(activityFrame, FragmentChangePhone.class, null);
    }

    /**
     * 修改新手机号
     */
    public static void startUpdatePhone(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentChangeNewPhone.class, null);
    }

    /**
     * 修改密码
     */
    public static void startResetPassword(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentChangePassword.class, null);
    }


    /**
     * 忘记密码
     */
    public static void startForgetPassword(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentResetPassword.class, null);
    }

    /**
     * 账户信息
     */
    public static void startRegInfo(ActivityFrame activityFrame) {
        activityFrame.showActivity(ActivitySmartRegInfo.class);
    }

    /**
     * 帮助中心
     */
    public static void startHelpList(int id, String title, ActivityFrame activityFrame) {
        // The id and title go under the literal keys ID and TITLE, which FragmentHelp must read
        // with getInt and getString; startHelper opens the same fragment with no bundle at all.
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        bundle.putString("TITLE", title);
        CommonRouter.startFragment(activityFrame, FragmentHelp.class, bundle);
    }

    /**
     * 帮助中心
     */
    public static void startHelper(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentHelp.class, null);
    }

    /**
     * 详情
     */
    public static void startQiDetailActivity(ActivityFrame activityFrame, String id) {
        Bundle bundle = new Bundle();
        // The id String is stored through putSerializable, but the stored object is still a
        // String, so the receiver can read it back under ID with getSerializable or getString.
        bundle.putSerializable("ID", id);

        activityFrame.showActivity(ActivityQiDetail.class, bundle);
    }


    /**
     * 其它问题
     */
    public static void startOtherProblem(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentOtherProblem.class, null);
    }

    /**
     * 获取消息内容
     */
    public static void startNews(int id, final ActivityFrame activityFrame) {
        // Fetches the message by id before opening anything: the loading indicator is shown in
        // onStart and hidden in onFinish. onSuccess hands the returned title and content to
        // startWeb with a null url, so the page is given text content instead of an address.
        Api.get().news(id, new OnLoadListener<NewsBean>() {
            @Override
            public void onStart() {
                activityFrame.showLoading();
            }

            @Override
            public void onFinish() {
                activityFrame.dismissLoading();
            }

            @Override
            public void onSuccess(NewsBean t) {
                // An empty title from the server makes startWeb set USE_RECEIVED_TITLE to true.
                startWeb(activityFrame, t.title, null, t.content);
            }
        });
    }

    public static void startAgreenment(int id, final ActivityFrame activityFrame) {
        // Same flow as startNews, but through the agreement request; the result is shown through
        // startWeb in the same way.
        Api.get().agreement(id, new OnLoadListener<NewsBean>() {
            @Override
            public void onStart() {
                activityFrame.showLoading();
            }

            @Override
            public void onFinish() {
                activityFrame.dismissLoading();
            }

            @Override
            public void onSuccess(NewsBean t) {
                startWeb(activityFrame, t.title, null, t.content);
            }
        });
    }


    public static void startWeb(Context context, String title, String url, String urlContent) {
        // Packs the web arguments for FragmentWeb. USE_RECEIVED_TITLE is derived rather than
        // passed in: startWeb(ctx, "", url, null) stores true, while a title of "Help" stores
        // false.
        Bundle bundle = new Bundle();
        bundle.putString(FragmentConfig.TITLE, title);
        bundle.putString(FragmentConfig.URL, url);
        bundle.putString(FragmentConfig.URL_CONTENT, urlContent);
        bundle.putBoolean(FragmentConfig.USE_RECEIVED_TITLE, StringUtils.isEmpty(title));
        Intent intent = new Intent(context, ActivityBindFragment.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws. An Activity context
        // keeps the page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // getConfig combines the fragment class name with the argument bundle into the extras
        // given to ActivityBindFragment.
        Bundle config = FragmentConfig.getConfig(FragmentWeb.class.getName(), bundle);
        intent.putExtras(config);
        context.startActivity(intent);
    }

    /**
     * 注册
     */
    public static void startSmartRegister(ActivityFrame activityFrame) {
        activityFrame.showActivity(ActivitySmartRegister.class);
    }

    /**
     * 手机登录
     */
    public static void startSmartLoginByMobile(ActivityFrame activityFrame) {
        // Uses skipActivity, while the password login route below uses showActivity.
        activityFrame.skipActivity(ActivitySmartLoginByMobile.class);
    }

    /**
     * 密码登录
     */
    public static void startSmartLoginByPassword(ActivityFrame activityFrame) {
        activityFrame.showActivity(ActivitySmartLoginByPassword.class);
    }

    /**
     * 首页
     */
    public static void startSmartHome(ActivityFrame activityFrame) {
        // The home screen is requested first; ActivityStack.finishOtherActivity is called only
        // after that, with ActivityHome as its argument.
        activityFrame.skipActivity(ActivityHome.class);
        ActivityStack.create().finishOtherActivity(ActivityHome.class);
    }


    /**
     * 扫描　绑定车　
     */
    public static void startSmartScan(ActivityFrame activityFrame, String type) {
        Bundle bundle = new Bundle();
        // The scan mode travels under the literal key SCAN_TYPE, which ActivitySmartBindScan must
        // read under the same name.
        bundle.putString("SCAN_TYPE", type);
        activityFrame.showActivity(ActivitySmartBindScan.class, bundle);
    }

    /**
     * 输入框  绑定车
     */
    public static void startSmartInputBind(ActivityFrame activityFrame) {
        // Opens the same activity as startAddNewBike, also without extras.
        activityFrame.showActivity(ActivitySmartBindBike.class);
    }


    public static void startMessageList(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentMessageList.class, null);
    }

    /**
     * 历史记录
     */
    public static void startBikeLastLbsLocation(ActivityFrame activityFrame, String bikeSn, boolean isFromService) {
        // The serial number is a String under KEY_BIKE_SN and isFromService is a boolean, so the
        // location screen reads them with getString and getBoolean.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BIKE_SN, bikeSn);
        bundle.putBoolean(KEY_IS_FROM_SERVICE, isFromService);
        activityFrame.showActivity(ActivitySmartBikeLocation.class, bundle);
    }

    /**
     * 当前位置
     */
    public static void startBikeCurrentLocation(int gpsId, ActivityFrame activityFrame) {
        Bundle bundle = new Bundle();
        // Here KEY_BIKE_SN carries an int GPS id rather than the String used by
        // startBikeLastLbsLocation, so the current-location screen must read it with getInt;
        // getString on this key would return null.
        bundle.putInt(KEY_BIKE_SN, gpsId);
        activityFrame.showActivity(ActivitySmartBikeCurrentLocation.class, bundle);
    }

    public static void startBikeTripDetailActivity(ActivityFrame activityFrame, TripIntentBean bean) {
        Bundle bundle = new Bundle();
        // putParcelable requires TripIntentBean to implement Parcelable; the detail screen reads
        // it back with getParcelable under the literal key tripBean.
        bundle.putParcelable("tripBean", bean);
        activityFrame.showActivity(ActivitySmartTripDetail.class, bundle);
    }

    public static void startBikeTripRecordActivity(ActivityFrame activityFrame, TripIntentBean bean) {
        Bundle bundle = new Bundle();
        // Uses the same tripBean key and Parcelable form as the detail route, so one bean can be
        // passed to either screen.
        bundle.putParcelable("tripBean", bean);
        activityFrame.showActivity(ActivitySmartTripRecord.class, bundle);
    }

    public static void startBikeBindOther(ActivityFrame activityFrame) {
        activityFrame.showActivity(ActivitySmartBindOther.class);
    }

    public static void startBikeTripList(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentMineTripList.class, null);
    }

    public static void startAddNewBike(ActivityFrame activityFrame) {
        activityFrame.showActivity(ActivitySmartBindBike.class);
    }

    public static void startMineBoundBikeList(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentMineBoundBikeList.class, null);
    }

    /**
     * 我的保单
     */
    public static void startMineInsureList(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentMineInsuranceList.class, null);
    }

    /**
     * 我的订单
     */
    public static void startBuyInsureList(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentBuyInsuranceList.class, null);
    }

    /**
     * 充值套餐
     */
    public static void startRechargeDevice(String info, ActivityFrame activityFrame) {
        Bundle bundle = new Bundle();
        // The shop info is passed as it is under KEY_SCAN_SHOP_INFO; a null value is stored as
        // null rather than left out.
        bundle.putString(KEY_SCAN_SHOP_INFO, info);
        activityFrame.showActivity(ActivitySmartRechargeTel.class, bundle);
    }

    /**
     * 保险认证
     */
    public static void startAuthentication(ActivityFrame activityFrame, boolean ResumeBuyInsure) {
        Bundle bundle = new Bundle();
        // KEY_IS_RESUME_BUY is also used by startBikeInsuranceConfirm and startBuyInsurance, so
        // each insurance step reads this flag under one name.
        bundle.putBoolean(KEY_IS_RESUME_BUY, ResumeBuyInsure);
        activityFrame.showActivity(ActivitySmartAuthentication.class, bundle);
    }

    /**
     * 确认信息
     */
    public static void startBikeInsuranceConfirm(ActivityFrame activityFrame, boolean isResumeBuy) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_RESUME_BUY, isResumeBuy);
        activityFrame.showActivity(ActivitySmartBikeBuyInsurance.class, bundle);
    }

    /**
     * 支付保险
     *
     * @param payOrderId    payOrderId
     * @param payMoney      payMoney
     */
    public static void startPayInsurance(int payOrderId, double payMoney, ActivityFrame activityFrame) {
        Bundle bundle = new Bundle();
        // The amount is a double under PAY_MONEY and the order id an int under PAY_ORDER_ID; both
        // are literal keys that FragmentPayInsurance must match in name and type.
        bundle.putDouble("PAY_MONEY", payMoney);
        bundle.putInt("PAY_ORDER_ID", payOrderId);
        CommonRouter.startFragment(activityFrame, FragmentPayInsurance.class, bundle);
    }

    /**
     * 购买保险
     */
    public static void startBuyInsurance(ActivityFrame activityFrame, boolean isResumeBuy) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_RESUME_BUY, isResumeBuy);
        CommonRouter.startFragment(activityFrame, FragmentBuyInsurance.class, bundle);
    }

    /**
     * 保险信息
     *
     * @param insuranceId   insuranceId
     */
    public static void startMineInsureInfo(int insuranceId, ActivityFrame activityFrame) {
        Bundle bundle = new Bundle();
        // Both insurance-id routes pass the id as an int under KEY_INSURANCE_ID.
        bundle.putInt(KEY_INSURANCE_ID, insuranceId);
        activityFrame.showActivity(ActivitySmartMineInsuranceInfo.class, bundle);
    }

    /**
     * @param insuranceId   insuranceId
     */
    public static void startUpdateInsurance(int insuranceId, ActivityFrame activityFrame) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INSURANCE_ID, insuranceId);
        activityFrame.showActivity(ActivitySmartBikeUpdateInsurance.class, bundle);
    }

    public static void startWebInsurance(Context context, String title, String url, String urlContent) {
        // Mirrors startWeb, including the empty-title rule and the NEW_TASK flag for non-Activity
        // contexts; only the fragment class given to FragmentConfig differs.
        Bundle bundle = new Bundle();
        bundle.putString(FragmentConfig.TITLE, title);
        bundle.putString(FragmentConfig.URL, url);
        bundle.putString(FragmentConfig.URL_CONTENT, urlContent);
        bundle.putBoolean(FragmentConfig.USE_RECEIVED_TITLE, StringUtils.isEmpty(title));
        Intent intent = new Intent(context, ActivityBindFragment.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle config = FragmentConfig.getConfig(FragmentWebInsurance.class.getName(), bundle);
        intent.putExtras(config);
        context.startActivity(intent);
    }


    /**
     * 我的设置
     */
    public static void startUserSetting(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentSetting.class, null);
    }


    /**
     * 我的个人中心
     */
    public static void startUserCenter(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentUserCenter.class, null);
    }

    /**
     * 个人中心
     */
    public static void startTabMine(ActivityFrame activityFrame) {
        CommonRouter.startFragment(activityFrame, FragmentTabMine.class, null);
    }

    //车辆设置
    public static void startBikeSetting(ActivityFrame frame) {
        CommonRouter.startFragment(frame, FragmentBikeSetting.class, null);
    }

    //品牌列表
    public static void startSelectBrandList(ActivityFrame frame) {
        CommonRouter.startFragment(frame, FragmentSelectBrandList.class, null);
    }

    //品牌类型列表
    public static void startSelectBrandTypeList(ActivityFrame frame, String brandType) {
        Bundle bundle = new Bundle();
        // The brand type is passed as a String under KEY_BRAND_TYPE.
        bundle.putString(KEY_BRAND_TYPE, brandType);
        CommonRouter.startFragment(frame, FragmentSelectBrandTypeList.class, bundle);
    }
    //解绑　举报
    public static void startUnbindBikeReason(ActivityFrame frame, int bikeId, String captcha, String setTime) {
        Bundle bundle = new Bundle();
        // The unbind report data goes under the literal keys bikeId (an int), captcha and setTime
        // (both Strings); setTime is passed on as text and is not parsed here.
        bundle.putInt("bikeId", bikeId);
        bundle.putString("captcha", captcha);
        bundle.putString("setTime", setTime);
        CommonRouter.startFragment(frame, FragmentReportUnbindReason.class, bundle);
    }

}
