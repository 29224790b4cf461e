/*
 * Runs the form that binds a GPS device to the user's account. The user types or scans a GPS code
 * and enters a bike name, and may pick a brand and a model. Brand and model are chosen on other
 * screens and come back as EventBus events, which onEventMainThread copies into the form. Confirm
 * reads the fields, checks the GPS code and the name, and sends a BikeBindRequest. On success it
 * sets the app-wide bound flag and opens the home screen. Scanning first needs the camera
 * permission, and the permission helper's lifecycle calls are forwarded from this activity.
 */
package com.renbenix.smart.bike.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.request.BikeBindRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import me.salmonzhg.easypermission.EasyPermissionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 绑定设备
 **/

@ContentView(R.layout.activity_smart_bind_bikie_sn)
public class ActivitySmartBindBike extends ActivityCommon {

    @Nullable
    @Bind(R.id.tv_smart_bind_bike_tip)
    TextView mTvBikeTip;
    @Nullable
    @Bind(R.id.et_smart_bind_bike_sn)
    EditText mEtBikeSn;
    @Nullable
    @Bind(R.id.et_smart_bind_bike_gps_sn)
    EditText mEtGpsSn;
    @Nullable
    @Bind(R.id.et_smart_bind_bike_name)
    EditText mEtBikeName;
    @Nullable
    @Bind(R.id.tv_select_bike_brand)
    TextView mTvBikeBrand;
    @Nullable
    @Bind(R.id.tv_select_bike_type)
    TextView mTvBikeBrandType;


    /**
     * These hold the form values as read at confirm time, or as delivered by scan and selection
     * events.
     */
    String mStrGPSSn, mStrBikeName, mStrBrandName;
    String mStrTypeName = "";
    /**
     * A value of 0 means no model id has been chosen. bindBikeAction then sends the brand and
     * model names instead of a typeId.
     */
    int mTypeId = 0;
    private EasyPermissionHelper permissionHelper;

    @Override
    public void onInitStart() {
        super.onInitStart();
        // The tip is shown only while the app flag says no bike is bound yet. bindBikeAction sets
        // that flag after a successful bind.
        if (BikeApp.IS_HAS_BIND_BIKE) {
            ViewTools.GONE(mTvBikeTip);
        } else {
            ViewTools.VISIBLE(mTvBikeTip);
        }

        // The helper is created here, and onPermissionRequest and onRequestPermissionsResult
        // depend on it already existing.
        permissionHelper=new EasyPermissionHelper(this);
    }

    @OnClick({R.id.iv_scan_gps_sn, R.id.iv_scan_frame_sn, R.id.iv_scan_engine_sn, R.id
            .tv_confirm_bind_bike_action, R.id.tv_select_bike_brand, R.id.tv_select_bike_type,
            R.id.tv_smart_bind_bike_help})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_gps_sn://扫一扫

                onPermissionRequest();

                break;
            case R.id.iv_scan_frame_sn://扫一扫
                RxToast.error("待定，确定好了在做");
                break;
            case R.id.iv_scan_engine_sn://扫一扫
                RxToast.error("待定，确定好了在做");
                break;
            case R.id.tv_confirm_bind_bike_action://确定绑定
                // Returns early when XUtils reports a second tap in quick succession, so one fast
                // double tap cannot send two bind requests.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                mStrBikeName = mEtBikeName.getText().toString().trim();
                // The GPS code is trimmed and upper-cased, so " ab12 " is sent as "AB12".
                mStrGPSSn = mEtGpsSn.getText().toString().trim().toUpperCase();
                mStrBrandName = mTvBikeBrand.getText().toString().trim();
                mStrTypeName = mTvBikeBrandType.getText().toString().trim();
                // The GPS code is checked before the name, so only the first missing value gets a
                // warning. Brand and model may stay empty.
                if (StringUtils.isEmpty(mStrGPSSn)) {
                    RxToast.warning("请输入GPS设备码");
                    return;
                }
                if (StringUtils.isEmpty(mStrBikeName)) {
                    RxToast.warning("请输入车辆名称");
                    return;
                }

                bindBikeAction();

                break;
            case R.id.tv_select_bike_brand://车辆品牌
                RouterHelper.startSelectBrandList(this);
                break;
            case R.id.tv_select_bike_type://车辆型号

                // A model can be picked only after a brand. The current brand text is passed to
                // the model list screen.
                mStrBrandName = mTvBikeBrand.getText().toString().trim();
                if (StringUtils.isEmpty(mStrBrandName)) {
                    RxToast.error("请先选择车辆品牌");
                } else {
                    RouterHelper.startSelectBrandTypeList(this, mStrBrandName);
                }

                break;
            case R.id.tv_smart_bind_bike_help://操作指引
                RxToast.success("操作指引页面URL未提供");
                break;
        }

    }

    public void onPermissionRequest() {

        // When CAMERA is granted, the scanner opens with the tag "SCAN_GPS_SN". That is the same
        // tag onEventMainThread matches to fill the GPS field with the result.
        permissionHelper.checkPermissions(() -> {
            RouterHelper.startSmartScan(this, "SCAN_GPS_SN");

        }, (deniedPermissions, permanentlyDenied) -> {

            // If the permission is denied, the user gets a toast and is sent straight to this
            // app's settings page.
            RxToast.success("请开启相机权限。");
            toSetPermission();
        }, Manifest.permission.CAMERA);

    }

    @Override
    protected void toSetPermission() {
        // 跳转到APP设置权限
        final Intent intent = new Intent();
        // Points the system app-details screen at this package. If no activity can open it,
        // startActivity throws, and the catch shows a different message instead.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        try {
            startActivity(intent);
            RxToast.success(getString(R.string.permission_setting_tip));
        } catch (Exception e) {
            e.printStackTrace();
            RxToast.success(getString(R.string.permission_cannot_go_to_setting));
        }
    }

    private void bindBikeAction() {

        final BikeBindRequest request = new BikeBindRequest();
        request.gpsCode = mStrGPSSn;
        // The request names the model one of two ways: by a nonzero type id, or by the brand and
        // model text when no id was delivered.
        if (mTypeId != 0) {
            request.typeId = String.valueOf(mTypeId);
        } else {
            request.productBrand = mStrBrandName;
            request.productModel = mStrTypeName;
        }
        request.bicycleName = mStrBikeName;
        // The plate, frame and engine codes are always sent as empty strings from this screen.
        request.licensePlate = "";
        request.frameCode = "";
        request.engineCode = "";

        Api.get().bindBikeInfo(request, new OnLoadListener<String>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                RxToast.success(Api.getInfo(data));
                // Setting the flag before opening home means the next run of onInitStart hides the
                // not-yet-bound tip.
                BikeApp.IS_HAS_BIND_BIKE = true;
                RouterHelper.startSmartHome(ActivitySmartBindBike.this);
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent, so that a later getIntent call returns it rather than the one
        // that first started the activity.
        setIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {

        // Each event is matched by its tag. A scan result fills the GPS field, and a brand choice
        // clears the model id and model text, so a model from the old brand is not sent with the
        // new one.
        if (EventUtils.isMyEvent("SCAN_GPS_SN", eventCenter)) {

            mStrGPSSn = (String) eventCenter.data;
            mEtGpsSn.setText(mStrGPSSn);

        } else if (EventUtils.isMyEvent("SELECT_BIKE_BRAND", eventCenter)) {//选择品牌
            String brandName = (String) eventCenter.data;
            mTvBikeBrand.setText(brandName);

            mTypeId = 0;
            mTvBikeBrandType.setText("");

        } else if (EventUtils.isMyEvent("SELECT_BIKE_TYPE", eventCenter)) {//选择型号
            String typeName = (String) eventCenter.data;
            mTvBikeBrandType.setText(typeName);
        }
        // This check sits outside the else-if chain, so it runs for every event. The cast needs
        // the event payload to be an Integer.
        if (EventUtils.isMyEvent("SELECT_BIKE_TYPE_ID", eventCenter)) {//选择型号ID

            mTypeId = (int) eventCenter.data;
        }

    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard attached to the GPS field before closing, so it does not stay
        // open over the previous screen.
        RxKeyboardTool.hideSoftInput(this, mEtGpsSn);
        finish();
    }

    @Override
    public String bindTitleBarText() {
        return "绑定设备";
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

   

    @Override
    protected void onResume() {
        super.onResume();
        if(permissionHelper!=null){
            permissionHelper.onResume();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if(permissionHelper!=null){
            permissionHelper.onDestroy();
        }
    }

    /**
     * Passes permission results on to the helper, which then runs the granted or denied callback
     * given in onPermissionRequest.
     */
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
