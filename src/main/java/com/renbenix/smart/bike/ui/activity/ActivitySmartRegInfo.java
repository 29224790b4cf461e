/*
 * Collects a user's real name, ID card number and region and submits them to the server as a
 * personal-info update. On create, the region picker's city list comes from the local cache or, if
 * the cache is empty, from the server, whose reply goes through MyHandler to be cached and loaded
 * into the picker. Each start begins location, and the GET_LOCATION_INFO event supplies the
 * default region and its adcodes. Submitting validates the fields, sends a LoginReginfoRequest,
 * then refreshes the user and routes by goActivityStep. Back shows a confirm dialog that logs out
 * when confirmed.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.amap.AMapLocationHelper;
import com.renbenix.smart.bike.amap.AMapLocationInfo;
import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.bean.UserBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.LoginReginfoRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.utils.CCLog;
import com.renbenix.smart.bike.utils.XUtils;
import com.renbenix.smart.bike.wheel.CityBean;
import com.renbenix.smart.bike.wheel.CityWheelView;
import com.renbenix.smart.bike.wheel.DistrictBean;
import com.renbenix.smart.bike.wheel.OnCityItemClickListener;
import com.renbenix.smart.bike.wheel.ProvinceBean;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.GsonUtils;
import com.fast.library.utils.StringUtils;
import com.lljjcoder.citywheel.CityConfig;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息完善
 */
@ContentView(R.layout.activity_smart_reg_info)
public class ActivitySmartRegInfo extends ActivityCommon {
    /**
     * Message code that tells MyHandler the message carries the fetched city-list string, and it
     * is the only code handleMessage acts on.
     */
    private static final int UPDATE_CITY_LIST = 0x116;
    /**
     * Read by skipTargetActivity, where 1 opens registration info, 2 opens binding and 3 opens
     * home; it starts at 0, which routes nowhere, and isBindDevice sets it to 3 only when the
     * refreshed user has data.
     */
    private int goActivityStep = 0;

    @Bind(R.id.tv_reg_info_city_area)
    @Nullable
    TextView mTvCityArea;
    @Bind(R.id.et_reg_info_real_name)
    @Nullable
    EditText mEtRealName;
    @Bind(R.id.et_reg_info_real_mobile)
    @Nullable
    EditText mEtMobile;
    @Bind(R.id.et_reg_info_id_card)
    @Nullable
    EditText mEtIdCard;
    @Bind(R.id.et_reg_info_address)
    @Nullable
    TextView mEtAddress;

    /**
     * Default region that the picker preselects, kept until the location event overwrites all
     * three values.
     */
    private String defaultProvinceName = "天津市";
    private String defaultCityName = "天津市";
    private String defaultDistrict = "";
    /**
     * Adcodes sent with the request, set by the location event or the picker; if neither has run
     * they are still null when submitted.
     */
    String mProvinceId;
    String mCityId;
    String mAreaId;

    /**
     * The picker must be given the city-list string through init before it can be shown, which
     * happens in onInitCreate or later in MyHandler.
     */
    CityWheelView mCityPickerView = new CityWheelView();
    /**
     * Holds the activity only weakly, so a late network reply cannot keep a closed screen alive.
     */
    final MyHandler mHandler = new MyHandler(this);

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getIntentBikeSn(intent);
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);

        String cityListStr = UserHelper.getCityList();

        // With no cached list the picker stays uninitialised until the server reply reaches
        // MyHandler.
        if (StringUtils.isEmpty(cityListStr)) {
            getAllCityData();
        } else {
            mCityPickerView.init(this, cityListStr);
        }
    }

    private void getIntentBikeSn(Intent intent) {
        intent.getExtras();
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        // Location runs on every start and is matched by LocationHelper.stop in onStop; the
        // loading view stays up until the location event dismisses it.
        startAmapLocation();
    }

    private void setLocalSaveInfo() {
        if (UserHelper.getUser() != null && UserHelper.getUser().data != null) {
            ViewTools.setText(mEtMobile, UserHelper.getUser().data.userPhone);
            ViewTools.setText(mEtRealName, UserHelper.getUser().data.getUserName());
            ViewTools.setText(mEtIdCard, UserHelper.getUser().data.userImg);
        }
    }

    private void startAmapLocation() {
        CCLog.d("LocationHelper 定位option");
        AMapLocationHelper.get().getOnceLocationCient(BikeApp.getApplication());
        LocationHelper.start();
        showLoading("定位中");
    }

    @OnClick({R.id.tv_reg_info_action, R.id.tv_reg_info_city_area})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reg_info_action:
                // A second guard against quick repeated taps, on top of the debouncing listener
                // set up by the binder.
                if (XUtils.isFastDoubleClick()) return;
                String realName = mEtRealName.getText().toString().trim();
                String idCard = mEtIdCard.getText().toString().trim();

                if (StringUtils.isEmpty(realName)) {
                    RxToast.warning("姓名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(idCard)) {
                    RxToast.warning("身份证号不能为空");
                    return;
                }

                // Only the length is checked, so any 18-character string passes, and a 17-digit
                // number is rejected here.
                if (idCard.length() != 18) {
                    RxToast.warning("身份证号码位数不正确");
                    return;
                }

                // Region adcodes go in as they stand, so they may be null, from the located area
                // code or from the picker, where an unpicked city or district gives an empty
                // string.
                LoginReginfoRequest request = new LoginReginfoRequest(getHttpTaskKey());
                request.provinceAdcode = mProvinceId;
                request.cityAdcode = mCityId;
                request.areaAdcode = mAreaId;
                request.userName = realName;
                request.identity = idCard;
                userAddAction(request);
                break;
            case R.id.tv_reg_info_city_area:
                wheel();
                break;
            default:
                break;
        }
    }

    private void userAddAction(LoginReginfoRequest request) {

        Api.get().updatePersonalInfo(request, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                RxToast.error(errorMsg);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading();
                // On success the server's info text is shown, and the user is refreshed to decide
                // which screen comes next.
                RxToast.success(Api.getInfo(json));
                isBindDevice();
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });

    }

    private void isBindDevice() {
        UserHelper.updateUserInfo(new OnLoadListener<UserBean>() {
            @Override
            public void onStart() {
                showLoading();

            }

            @Override
            public void onSuccess(UserBean userBean) {
                dismissLoading();
                // A null user or null data leaves goActivityStep unchanged, so skipTargetActivity
                // then opens nothing unless the step was set to a routing value before.
                if (userBean != null && userBean.data != null) {
                    goActivityStep = 3;
                }
                skipTargetActivity();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                RxToast.error(errorMsg);

            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    private void skipTargetActivity() {

        // Only the bind branch calls finish; the other branches start their screen and leave this
        // one on the back stack.
        if (goActivityStep == 1) {
            //跳转注册信息
            RouterHelper.startRegInfo(this);
        } else if (goActivityStep == 2) {
            //跳转绑定
            RouterHelper.startSmartInputBind(this);
            finish();
        } else if (goActivityStep == 3) {
            RouterHelper.startSmartHome(this);
        }
    }

    /**
     * 获取全国城市列表
     */
    private void getAllCityData() {
        Api.get().cityDataList(new OnLoadListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                RxToast.error(errorMsg);
            }

            @Override
            public void onSuccess(String json) {
                // Only the data field of the reply is kept; if it is empty nothing is cached and
                // the picker stays uninitialised.
                String cityData = GsonUtils.optString(json, "data");
                if (StringUtils.isNotEmpty(cityData)) {
                    // Posting to mHandler puts the caching and picker init on the thread of the
                    // looper the handler was created with.
                    Message message = new Message();
                    message.what = UPDATE_CITY_LIST;
                    message.obj = cityData;
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the LocationHelper.start made in onInitStart, so location stops whenever the
        // screen is no longer visible.
        LocationHelper.stop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent instead of the one that
        // first launched the screen.
        setIntent(intent);
        getIntentBikeSn(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (EventUtils.isMyEvent("GET_LOCATION_INFO", eventCenter)) {
            // Ends the loading view opened by startAmapLocation.
            dismissLoading();
            AMapLocationInfo amapLocation = ((AMapLocationInfo) eventCenter.data);
            defaultProvinceName = amapLocation.location.getProvince();
            defaultCityName = amapLocation.location.getCity();
            defaultDistrict = amapLocation.location.getDistrict();
            // The area code comes from the location fix; its province and city are its first two
            // and four digits, so a submit without picking sends the located region.
            mAreaId = amapLocation.location.getAdCode();
            // For example, an area code of 120104 gives province 120000 and city 120100; a null
            // code or one of another length leaves the earlier province and city IDs in place.
            if (mAreaId != null && mAreaId.length() == 6) {
                mProvinceId = mAreaId.substring(0, 2) + "0000";
                mCityId = mAreaId.substring(0, 4) + "00";
            }
            // The label shows province, city and district separated by single spaces.
            mTvCityArea.setText(contactString(defaultProvinceName, defaultCityName, defaultDistrict));
        }
    }

    private void wheel() {
        // The picker preselects the province and city that are current at the time it opens,
        // either the defaults or the located ones, and is given no district.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .province(defaultProvinceName)
                .city(defaultCityName)
                .cityCyclic(false)
                .build();

        mCityPickerView.setConfig(cityConfig);

        // A new listener is set each time the picker opens, replacing the earlier one.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb = new StringBuilder();
                // A null province leaves the earlier mProvinceId, while a null city or district
                // clears its ID to an empty string; for example, picking only a province gives the
                // label "P " and empty city and area IDs.
                if (province != null) {
                    mProvinceId = province.adcode;
                    sb.append(province.getName() + " ");
                }
                if (city != null) {
                    mCityId = city.adcode;
                    sb.append(city.getName() + " ");
                } else {
                    mCityId = "";
                }
                if (district != null) {
                    mAreaId = district.adcode;
                    sb.append(district.getName() + " ");
                } else {
                    mAreaId = "";
                }
                CCLog.e(mProvinceId + " -- " + mCityId + " -- " + mAreaId);

                // Each picked name is followed by a space, so the label ends with a trailing
                // space.
                mTvCityArea.setText("" + sb.toString());
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        mCityPickerView.showCityPicker();
    }

    /**
     * Joins the three names with single spaces, for example "P", "C", "D" gives "P C D"; a null
     * name is appended as the text null.
     */
    private String contactString(String province, String city, String distict) {
        StringBuilder sb = new StringBuilder();
        sb.append(province + " ");
        sb.append(city + " ");
        sb.append(distict);

        return "" + sb.toString();
    }

    @Override
    public String bindTitleBarText() {
        return "用户信息完善";
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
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
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    static class MyHandler extends Handler {
        private final WeakReference<ActivitySmartRegInfo> mActivity;

        public MyHandler(ActivitySmartRegInfo activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected the message is dropped, and the city list is then
            // neither cached nor loaded.
            ActivitySmartRegInfo activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case UPDATE_CITY_LIST:
                        String cityListStr = (String) msg.obj;
                        //缓存所有城市列表
                        UserHelper.saveCityList(cityListStr);
                        activity.mCityPickerView.init(activity, cityListStr);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden so it does not cover the dialog.
        RxKeyboardTool.hideSoftInput(this);
        // Back never closes the screen directly; leaving only happens through the dialog's confirm
        // action.
        backDialog();
    }

    private void backDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(ActivitySmartRegInfo.this);
        builder.message = "您确定要放弃绑定吗？";
        builder.confirmText = "确定";
        builder.cancelText = "取消";
        // A non-cancelable dialog forces the user to choose one of the two buttons.
        builder.isCancelable = false;
        builder.confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming logs the user out through UserHelper rather than just closing this
                // screen.
                UserHelper.loginOut(ActivitySmartRegInfo.this);
            }
        };
        builder.cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogHelper.showDialog(builder);
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }
}
