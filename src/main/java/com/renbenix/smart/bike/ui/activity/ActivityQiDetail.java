/*
 * Shows one ride's route on an AMap map. The trip id from the intent extras drives a qiDetail
 * request in onInitStart. On success, the camera centres on the route's first point, start and end
 * markers are added and the whole route is drawn as a polyline. Each activity lifecycle callback
 * is forwarded to the MapView so the map creates, saves, resumes, pauses and destroys along with
 * the screen. aMap is taken from the MapView in onCreate, and mStrTripId must be set by
 * getIntentData before onInitStart sends the request.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.QiDetail;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.UIUtils;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 骑行详情界面
 */
@ContentView(R.layout.fragment_qi_detail)
public class ActivityQiDetail extends ActivityCommon {
    QiDetail mQiDetail;
    private AMap aMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView needs its own onCreate with the saved state before getMap returns a usable
        // map.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * 方法必须重写
     */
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
        // The map is torn down before the superclass destroy runs, the reverse of onCreate, where
        // super runs first.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle b = intent.getExtras();
        // The trip id is read under the key "ID" and is later passed unchanged to the detail
        // request.
        mStrTripId = b.getString("ID");
    }

    @Nullable
    @Bind(R.id.mapView)
    MapView mapView;
    @Nullable
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Nullable
    @Bind(R.id.tv_juli)
    TextView tvJuli;
    @Nullable
    @Bind(R.id.tv_huafei)
    TextView tvHuafei;
    @Nullable
    @Bind(R.id.tv_qi_detail_sn)
    TextView tvSn;
    @Nullable
    @Bind(R.id.civ_header)
    CircleImageView civHeader;

    private String mStrTripId;

    @Override
    public void onInitStart() {
        setTitleBarText("行驶记录");

        // The request shows the loading view on start and hides it on finish. showToastError
        // returns false, and onError shows the message itself with RxToast.
        Api.get().qiDetail(mStrTripId, new OnLoadListener<QiDetail>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                RxToast.error(msg);
            }

            @Override
            public void onSuccess(QiDetail bean) {
                mQiDetail = bean;
                if (ActivityQiDetail.this.mQiDetail != null) {
                    // The camera targets the first route point with zoom 18, tilt 30 and bearing
                    // 0.
                    CameraUpdate cameraUpdate =
                            CameraUpdateFactory
                                    .newCameraPosition(new CameraPosition(ActivityQiDetail.this.mQiDetail.getMaps2DFirst(), 18, 30, 0));
                    aMap.moveCamera(cameraUpdate);
                    addMarkerStart();
                    addMarkerEnd();
                    // Every point from getAllLatLng is joined into one line, 10 wide, in the
                    // app_dark colour; markers are added before it.
                    polyline = aMap.addPolyline(new PolylineOptions()
                            .addAll(mQiDetail.getAllLatLng())
                            .width(10)
                            .color(UIUtils.getColor(R.color.app_dark)));
                }

            }
        });
    }

    /**
     * Holds the route line returned by addPolyline; it is only set once a detail arrives.
     */
    private Polyline polyline;

    /**
     * Places a fixed ride_start marker on the route's first point, rotated 5 degrees; it relies on
     * mQiDetail and aMap being set.
     */
    private void addMarkerStart() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mQiDetail.getMaps2DFirst());
        markerOptions.draggable(false);//设置Marker不可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_start));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(5);
    }

    /**
     * Places a fixed ride_end marker on the route's last point, rotated 5 degrees in the same way
     * as the start marker.
     */
    private void addMarkerEnd() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mQiDetail.getLast());
        markerOptions.draggable(false);//设置Marker不可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_end));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(5);
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen directly with finish rather than using the default back handling.
        finish();
    }

    /**
     * These overrides shape the title bar: it is shown with a back button, the default cancel
     * action is kept, and the bound title text is given.
     */
    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "骑行详情";
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }


}
