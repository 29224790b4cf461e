/*
 * Shows one bike's last reported position on an AMap map, with GPS and GSM signal icons and their
 * update times. getIntentData reads the bike serial from the "bikeSn" extra. onInitCreate builds
 * the map helper and map settings. onInitStart creates the reverse geocoder and requests the bike
 * record, and the success callback fills the labels, moves the camera and draws the bike marker.
 * The lifecycle callbacks forward to MapViewHelper, so that helper must exist from onInitCreate
 * onward.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.amap.MapViewHelper;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.renbenix.smart.bike.utils.XUtils;
import com.renbenix.smart.bike.view.InfoWinAdapter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

@ContentView(R.layout.activity_smart_bike_current_location)
public class ActivitySmartBikeCurrentLocation extends ActivityCommon implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The generated binder fills these five fields, and each stays null if the layout lacks its
     * view.
     */
    @Bind(R.id.iv_bike_current_gps_single)
    @Nullable
    ImageView mIvGpsSingle;
    @Bind(R.id.tv_bike_current_gps_time)
    @Nullable
    TextView mTvGpsSingleTime;
    @Bind(R.id.iv_bike_current_gsm_single)
    @Nullable
    ImageView mIvGsmSingle;
    @Bind(R.id.tv_bike_current_gsm_time)
    @Nullable
    TextView mTvGsmSingleTime;
    @Bind(R.id.mapView_bike_current_location_status)
    @Nullable
    MapView mapView;

    /**
     * Keeps the most recent bike record from a successful load.
     */
    BikeInfo.DataBean.ObjBean mBikeInfoBean;
    InfoWinAdapter mInfoWinAdapter;
    /**
     * 地理编码
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Serial read from the "bikeSn" extra and sent as a string to the bike-info request; it stays
     * 0 until an intent supplies it.
     */
    int mGpsId;
    private AMap aMap;
    private UiSettings uiSettings;
    String bikeId;
    private MapViewHelper mMapViewHelper;
    /**
     * Formatted address from the latest successful reverse-geocode; a failed search leaves the
     * previous value in place.
     */
    String bikeAddress;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getBikeBean(intent);
    }

    private void getBikeBean(@Nullable Intent intent) {
        // A null intent leaves mGpsId unchanged.
        if (intent != null) {
            mGpsId = intent.getExtras().getInt("bikeSn");
        }
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        // initAmap creates mMapViewHelper, which onSaveInstanceState, onResume, onPause and
        // onDestroy all use afterwards.
        initAmap(savedInstanceState);
        mInfoWinAdapter = new InfoWinAdapter(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapViewHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        //初始化地理编码服务
        geocoderSearch = new GeocodeSearch(this);
        // Registers this activity so reverse-geocode results reach onRegeocodeSearched; the
        // geocoder is created before the bike request starts.
        geocoderSearch.setOnGeocodeSearchListener(this);

        getBikeInfo();
    }

    private void getBikeInfo() {
        // Asks the server for the record of mGpsId; on failure a toast shows the message produced
        // by Api.getInfo.
        Api.get().getBikeInfo(String.valueOf(mGpsId), new OnLoadListener<BikeInfo>() {
            @Override
            public void onError(int statusCode, String error) {
                RxToast.error(Api.getInfo(error));
            }

            @Override
            public void onSuccess(BikeInfo o) {
                // A response missing the data or obj level is ignored, so the labels and map keep
                // what they showed before.
                if (o != null && o.data != null && o.data.obj != null) {
                    BikeInfo.DataBean.ObjBean data = o.data.obj;
                    mBikeInfoBean = o.data.obj;
                    ViewTools.setText(mTvGpsSingleTime, ComStringUtils.parseValTime(data.gpsUpdated));
                    ViewTools.setText(mTvGsmSingleTime, ComStringUtils.parseValTime(data.simUpdated));

                    // Each signal icon changes only when its raw value is present; otherwise the
                    // previous image stays.
                    if (data.gpsSatdb != null)
                        mIvGpsSingle.setImageResource(XUtils.parseSingleImg(ComStringUtils.parseGPSSatdb(data.gpsSatdb)));

                    if (data.simRssi != null)
                        mIvGsmSingle.setImageResource(XUtils.parseSingleImg(ComStringUtils.parseSimRssi(data.simRssi)));

                    //单车位置
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(data.gpsLat, data.gpsLon), 18, 30, 0));
                    // Centers on the reported latitude and longitude at zoom 18, tilt 30 degrees
                    // and bearing 0.
                    aMap.moveCamera(update);
                    if (o != null) {
                        // Clears earlier overlays first, so repeated loads do not stack bike
                        // markers.
                        if (mMapViewHelper.getMap() != null) {
                            mMapViewHelper.getMap().clear();
                        }
                        mMapViewHelper.addPointBikeMarker(o);
                    }

                    // Markers on this map then show their info windows through the custom adapter.
                    aMap.setInfoWindowAdapter(mInfoWinAdapter);

                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapViewHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapViewHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the location helper whenever the screen leaves the foreground.
        LocationHelper.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapViewHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only mGpsId is refreshed here; the shown data changes on the next getBikeInfo call.
        setIntent(intent);
        getBikeBean(intent);
    }

    /**
     * 初始化AMap对象
     */
    private void initAmap(Bundle savedInstanceState) {
        // The helper is built even when mapView is null, but map settings apply only when both the
        // view and its map exist.
        mMapViewHelper = new MapViewHelper(mapView, savedInstanceState, this);
        if (mapView != null) {
            aMap = mapView.getMap();
            if (aMap != null) {
                uiSettings = aMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(false); // 不显示缩放按钮
                uiSettings.setLogoPosition(2);
            }
        }
    }

    /**
     * 添加单车Marker
     */
    private void addMarkerBikeCurrent(double dbLat, double dbLng) {
        // Clearing first leaves this marker as the only overlay, and zIndex 2 sets its draw order
        // among later overlays.
        if (mMapViewHelper.getMap() != null) {
            mMapViewHelper.getMap().clear();
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(dbLat, dbLng));
        options.draggable(false);
        options.title("");
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_wy_smart_map_bike));
        options.zIndex(2);
        aMap.addMarker(options);
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling.
        finish();
    }

    @Override
    public String bindTitleBarText() {
        // Title bar text, meaning "vehicle current location".
        return "车辆当前位置";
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
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        //解析result获取地址描述信息
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
            bikeAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        }

    }

    public void getAddress(LatLonPoint latLonPoint) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、地理编码查询的坐标系类型。
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100F, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

}
