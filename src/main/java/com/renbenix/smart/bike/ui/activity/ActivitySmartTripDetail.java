/*
 * Shows one ride on a map. The trip bean from the intent supplies the bike id, the time span, the
 * bike number and the start and end place names. The names go into text views, while the id and
 * the times, formatted as "yyyy-MM-dd HH:mm:ss" strings, go to the trip location request. On
 * success the camera moves to the first point, start and end markers are added, and all recorded
 * points are drawn as one polyline. The activity forwards its own lifecycle callbacks to the map
 * view, which needs them to create, save, resume, pause and destroy its state.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.TripIntentBean;
import com.renbenix.smart.bike.bean.TripRecordBetweenTimeBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;
import com.vondear.rxtool.view.RxToast;

/**
 * @desc 行程详情
 */

@ContentView(R.layout.activity_smart_trip_detail)
public class ActivitySmartTripDetail extends ActivityCommon {

    /**
     * Taken from mapView in onCreate and used by the request's success callback to move the camera
     * and draw.
     */
    private AMap                    aMap;
    @Nullable
    @Bind(R.id.mapView_trip_detail)
    MapView                         mapView;
    @Nullable
    @Bind(R.id.tv_trip_detail_start_location)
    TextView                        tvStartLoc;
    @Nullable
    @Bind(R.id.tv_trip_detail_end_location)
    TextView                        tvEndLoc;
    @Nullable
    @Bind(R.id.tv_trip_detail_sn)
    TextView                        tvBikeSn;

    int                             mBikeId;
    long                            startTime;
    long                            endTime;
    TripRecordBetweenTimeBean       mQiDetail;
    TripIntentBean                  bean;
    String                          bikeSn;
    String                          startLoc;
    String                          endLoc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up directly so the map view can receive the saved state right after
        // super.onCreate.
        mapView = (MapView) findViewById(R.id.mapView_trip_detail);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // The null check keeps an existing map object instead of fetching it again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // The map is destroyed before super, the reverse of onCreate, where super runs first.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The intent must carry extras. A null bean leaves the id and times at 0 and the strings
        // null, so the labels keep their layout text and the request still goes out with those
        // values.
        bean = intent.getExtras().getParcelable("tripBean");
        if(bean != null){
            mBikeId = bean.bikeId;
            startTime = bean.startTime;
            endTime = bean.endTime;
            bikeSn = bean.bikeSn;
            startLoc = bean.startLoc;
            endLoc = bean.endLoc;
        }
    }

    @Override
    public void onInitStart() {
        // Each label is only set when its value is non-empty, and a prefix is added in front of
        // the value.
        if(StringUtils.isNotEmpty(bikeSn)){
            tvBikeSn.setText("车辆编号：" + bikeSn);
        }
        if(StringUtils.isNotEmpty(startLoc)) {
            tvStartLoc.setText("起点：" + startLoc);
        }
        if(StringUtils.isNotEmpty(endLoc)){
            tvEndLoc.setText("终点：" + endLoc);
        }

        Api.get().getTripLocationRecord(mBikeId, DateUtils.getLongToStr(startTime,"yyyy-MM-dd HH:mm:ss"),
            DateUtils.getLongToStr(endTime,"yyyy-MM-dd HH:mm:ss"), new OnLoadListener<TripRecordBetweenTimeBean>() {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                // Because showToastError returns false, the error message is shown here instead.
                // The dialog is closed in onFinish rather than here.
                @Override
                public void onError(int errorCode, String msg) {

                    RxToast.error(msg);
                }

                @Override
                public boolean showToastError() {
                    return false;
                }

                @Override
                public void onSuccess(TripRecordBetweenTimeBean detail) {
                    // Stored before the markers are added because addOriMarkerStart and
                    // addOriMarkerEnd read mQiDetail.
                    ActivitySmartTripDetail.this.mQiDetail = detail;
                    if(detail != null){
                        // The camera centres on the first point at zoom 18 with a 30-degree tilt
                        // and bearing 0.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(detail.getFirst(), 18f, 30f, 0));
                        aMap.moveCamera(cameraUpdate);

                        addOriMarkerStart();
                        addOriMarkerEnd();

                        aMap.addPolyline(new PolylineOptions().addAll(detail.getAllLatLng()).width(15)
                                .color(UIUtils.getColor(R.color.colorPrimary)));
                    }

                }
        });
    }

    /**
     * Places a fixed start icon at the first point, rotated by 5 degrees. It requires mQiDetail to
     * be set.
     */
    private void addMarkerStart() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mQiDetail.getFirst());
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource( R.drawable.ic_wy_ride_start));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(5f);
    }

    /**
     * Places a fixed end icon at the last point, rotated by 5 degrees. It requires mQiDetail to be
     * set.
     */
    private void addMarkerEnd() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mQiDetail.getLast());
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource( R.drawable.ic_wy_ride_end));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(5f);
    }

    /**
     * Called from the success callback after mQiDetail is set. It adds a non-draggable start icon
     * at the first point, rotated 5 degrees.
     */
    private void addOriMarkerStart() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mQiDetail.getFirst());
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_wy_ride_start));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(5f);
    }

    /**
     * Called right after the start marker, it adds a non-draggable end icon at the last point with
     * the same 5-degree rotation.
     */
    private void addOriMarkerEnd() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mQiDetail.getLast());
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_wy_ride_end));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(5f);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public String bindTitleBarText() {
        return "骑行详情";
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
}
