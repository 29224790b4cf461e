/*
 * Shows one finished or in-progress bike trip on an AMap map. Trip fields come from the launching
 * intent's "tripBean" parcelable and fill the three labels. onInitStart then requests the GPS
 * record, from the live-trip endpoint when tripType is 2 and from the time-range endpoint
 * otherwise. Each successful response goes to parseGpsPoints, which rebuilds bikeMovePoints, the
 * shared list that the camera, end markers, textured polyline and smooth-moving replay marker all
 * read. The MapView receives the activity's lifecycle calls, and onDestroy cancels a pending
 * replay and destroys the moving marker before the map.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.AmapTripRecordBetweenTimeBean;
import com.renbenix.smart.bike.bean.TripIntentBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_smart_trip_detail)
public class ActivitySmartTripRecord extends ActivityCommon {

    @Nullable
    @Bind(R.id.mapView_trip_detail)
    MapView mapView;

    @Nullable
    @Bind(R.id.tv_trip_detail_start_location)
    TextView tvStartLoc; // 起点

    @Nullable
    @Bind(R.id.tv_trip_detail_end_location)
    TextView tvEndLoc; // 终点

    @Nullable
    @Bind(R.id.tv_trip_detail_sn)
    TextView tvBikeSn; // 车辆编号


    /**
     * Obtained once in onCreate; every drawing method below dereferences it, so they must run
     * after onCreate.
     */
    private AMap aMap;//实例化地图控制器
    /**
     * Created in initPolylineOption against aMap and reused for the replay; onDestroy destroys it.
     */
    SmoothMoveMarker smoothMarker = null;
    PolylineOptions mPolylineOptions;
    Polyline mPolyline;

    /**
     * Filtered track points, cleared and refilled by each parseGpsPoints; startMove overwrites one
     * entry and hands a subList view of it to the moving marker.
     */
    List<LatLng> bikeMovePoints = new ArrayList<>();
    AmapTripRecordBetweenTimeBean mQiDetail;

    String startLoc;
    String endLoc;
    String bikeSn;
    /**
     * Device id for the time-range query, whose bounds are startTime and endTime formatted as
     * yyyy-MM-dd HH:mm:ss.
     */
    int mGpsId;
    long startTime; //开始时间
    long endTime; // 结束时间
    int tripId; // 正在骑行行程id
    /**
     * A value of 2 selects the live-trip query keyed by tripId; any other value, including the
     * default 0, selects the time-range query.
     */
    int tripType; // 行程类型： 骑行/正在骑行
    TripIntentBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate before getMap is used, so the view is looked up and the
        // call forwarded here.
        mapView = (MapView) findViewById(R.id.mapView_trip_detail);
        //地图生命周期，需要监控
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {// 初始化地图
            aMap = mapView.getMap();
        }
        // Must follow getMap, since the moving marker is built on aMap.
        initPolylineOption();
    }


    @Override
    public void onCancelButtonListener() {
        super.onCancelButtonListener();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private final Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        // The moving marker is destroyed before mapView.onDestroy so it is released while the map
        // still exists; a playback not yet begun is dropped.
        mHandler.removeCallbacksAndMessages(null);
        if (smoothMarker != null) {
            smoothMarker.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public String bindTitleBarText() {
        return "骑行详情";
    }

    @Override
    public boolean isCustomCancelAction() {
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
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getIntentBundleData(intent);
    }

    private void getIntentBundleData(Intent intent) {
        // Expects the intent to carry extras; when "tripBean" is absent every trip field keeps its
        // previous value.
        Bundle bundle = intent.getExtras();
        bean = bundle.getParcelable("tripBean");
        if (bean != null) {
            mGpsId = bean.gpsId;
            startTime = bean.startTime;
            endTime = bean.endTime;
            bikeSn = bean.bikeSn;
            startLoc = bean.startLoc;
            endLoc = bean.endLoc;
            tripId = bean.tripId;
            tripType = bean.tripType;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentBundleData(intent);
    }


    @Override
    public void onInitStart() {
        if (StringUtils.isNotEmpty(bikeSn)) tvBikeSn.setText("车辆编号：" + bikeSn);
        if (StringUtils.isNotEmpty(startLoc)) tvStartLoc.setText("起点：" + startLoc);
        if (StringUtils.isNotEmpty(endLoc)) tvEndLoc.setText("终点：" + endLoc);
        parseTripByTimeRecord();
    }

    // 按行程类型查询骑行轨迹
    private void parseTripByTimeRecord() {
        if (tripType == 2) { // 正在骑行
            // Both branches use the same listener: onStart and onFinish show and dismiss the
            // loading dialog, onError toasts the server message, and onSuccess stores the response
            // and draws it.
            Api.get().getTripingGPSRecord(tripId, new OnLoadListener<AmapTripRecordBetweenTimeBean>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    RxToast.error(errorMessage);
                }

                @Override
                public void onSuccess(AmapTripRecordBetweenTimeBean bean) {
                    mQiDetail = bean;
                    parseGpsPoints();
                }
            });
        } else { // 骑行结束
            // Finished trips are fetched by device id and the time window, both ends formatted
            // with the same pattern.
            Api.get().getAmapTripLocationRecord(mGpsId, DateUtils.getLongToStr(startTime, "yyyy-MM-dd HH:mm:ss"), DateUtils.getLongToStr(endTime, "yyyy-MM-dd HH:mm:ss"), new OnLoadListener<AmapTripRecordBetweenTimeBean>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    RxToast.error(errorMessage);
                }

                @Override
                public void onSuccess(AmapTripRecordBetweenTimeBean bean) {
                    mQiDetail = bean;
                    parseGpsPoints();
                }
            });
        }

    }


    /**
     * Issues the time-range query regardless of tripType, with the same listener behaviour as
     * parseTripByTimeRecord.
     */
    private void parseTripingRecord() {
        Api.get().getAmapTripLocationRecord(mGpsId, DateUtils.getLongToStr(startTime, "yyyy-MM-dd HH:mm:ss"), DateUtils.getLongToStr(endTime, "yyyy-MM-dd HH:mm:ss"), new OnLoadListener<AmapTripRecordBetweenTimeBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                RxToast.error(errorMessage);
            }

            @Override
            public void onSuccess(AmapTripRecordBetweenTimeBean bean) {
                mQiDetail = bean;
                parseGpsPoints();
            }
        });
    }

    private void parseGpsPoints() {
        // A null response, null data or an empty list returns early, leaving bikeMovePoints and
        // the map as they were.
        if (mQiDetail != null && mQiDetail.data != null) {
            if (mQiDetail.data.list.isEmpty()) {
                return;
            }
        } else {
            return;
        }
        // Cleared first so a second response replaces rather than extends the track.
        bikeMovePoints.clear();
        for (int j = 0; j < mQiDetail.data.list.size(); j++) {
            // Only points with both coordinates strictly positive are kept: lat 31.2, lon 121.5 is
            // added, while lat 0 or any negative coordinate is dropped.
            if (mQiDetail.data.list.get(j).lat > 0 && mQiDetail.data.list.get(j).lon > 0) {
                bikeMovePoints.add(new LatLng(mQiDetail.data.list.get(j).lat, mQiDetail.data.list.get(j).lon));
            }
        }
        // Drawing runs only when at least one point survived the filter; the camera is placed
        // first, then both end markers and the polyline, and startMove last.
        if (bikeMovePoints != null && bikeMovePoints.size() > 0) {
            // Centers on the first point at zoom 18, tilt 30 and bearing 0.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(getFirst(), 18, 30, 0));
            aMap.moveCamera(cameraUpdate);
            addMarkerStart();
            addMarkerEnd();
            addPolylineInPlayGround();
            startMove();
        }
    }

    // 设置坐标点属性
    private void addMarkerStart() {
        // Marks the first track point with the start icon, not draggable and turned 5 degrees;
        // addMarkerEnd does the same for the last point with the end icon.
        MarkerOptions options = new MarkerOptions();
        options.position(getFirst());
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_wy_ride_start));
        Marker marker = aMap.addMarker(options);
        marker.setRotateAngle(5);
    }

    private void addMarkerEnd() {
        MarkerOptions options = new MarkerOptions();
        options.position(getLast());
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_wy_ride_end));
        Marker marker = aMap.addMarker(options);
        marker.setRotateAngle(5);
    }

    /**
     * Returns a copy of the first point, or (0, 0) when there are none; getLast mirrors this for
     * the final point.
     */
    private LatLng getFirst() {
        if (!(bikeMovePoints == null || bikeMovePoints.isEmpty())) {
            return new LatLng(bikeMovePoints.get(0).latitude, bikeMovePoints.get(0).longitude);
        }
        return new LatLng(0D, 0D);
    }

    private LatLng getLast() {
        if (bikeMovePoints == null || bikeMovePoints.isEmpty()) {
            return new LatLng(0D, 0D);
        } else {
            return new LatLng(bikeMovePoints.get(bikeMovePoints.size() - 1).latitude
                    , bikeMovePoints.get(bikeMovePoints.size() - 1).longitude);
        }
    }

    /**
     * 添加骑行经过的坐标点
     */
    public void addMovePassPosition() {
        // Adds a pass marker at every point except index 0: with 4 points, markers go on indices
        // 1, 2 and 3, the last one sharing its spot with the end marker.
        if (bikeMovePoints != null && bikeMovePoints.size() > 0) {
            for (int i = 0; i < bikeMovePoints.size(); i++) {
                if (i != 0) {
                    aMap.addMarker(new MarkerOptions().position(bikeMovePoints.get(i))
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_trace_pass)));
                }
            }
        }
    }

    /**
     * 轨迹回放线设置
     */
    private void initPolylineOption() {
        // Called once from onCreate; the polyline options are built later in
        // addPolylineInPlayGround.
        smoothMarker = new SmoothMoveMarker(aMap);
        mPolylineOptions = null;
    }

    private void addPolylineInPlayGround() {
        // Draws all of bikeMovePoints as one 30-wide textured gradient line; mPolyline is kept for
        // removePolylines and getLatLngBounds.
        mPolylineOptions = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable
                .ic_smart_custtexture)).addAll(bikeMovePoints).useGradient(true)
                .width(30);
        mPolyline = aMap.addPolyline(mPolylineOptions);
    }

    private void moveToCurrentBikePos() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(getFirst(), 18, 30, 0));
        aMap.moveCamera(cameraUpdate);
    }


    /**
     * 轨迹回放
     */
    public void startMove() {
        LatLng latlng = getFirst();
        // The first point is searched against its own list, so it lies on the track at distance
        // zero; the returned index marks where the replay begins, and that entry is replaced by
        // the first point.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(bikeMovePoints, latlng);
        bikeMovePoints.set(pair.first, latlng);
        List<LatLng> subList = bikeMovePoints.subList(pair.first, bikeMovePoints.size());
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_map_gps_3d));
        smoothMarker.setPoints(subList);
        // Duration is the full point count divided by 3 with integer division: 90 points give 30,
        // and fewer than 3 points give 0.
        smoothMarker.setTotalDuration(bikeMovePoints.size() / 3);
        // When the listener reports a distance of 0 the moving marker is removed, leaving the
        // start and end markers and the polyline.
        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(double distance) {
                if (distance == 0) {
                    removeSmoothMarker();
                }
            }
        });
        aMap.setInfoWindowAdapter(null);
        // Movement begins 1000 ms later on mHandler, which onDestroy clears.
        mHandler.postDelayed(() -> smoothMarker.startSmoothMove(), 1000);
    }

    //移除轨迹回放线
    private void removePolylines() {
        if (mPolyline != null) {
            mPolyline.remove();
        }
    }

    //移除轨迹回放标记
    private void removeSmoothMarker() {
        if (smoothMarker != null) {
            smoothMarker.removeMarker();
        }
    }

    /**
     * 清除所有图层
     */
    private void removeAllMarkers() {
        if (aMap != null) {
            // clear(true) removes the overlays while keeping the my-location layer.
            aMap.clear(true);
        }
    }

    /**
     * 用地理边界拟合展示完整轨迹
     */
    private LatLngBounds getLatLngBounds() {
        // Includes the first and last points and then every vertex of mPolyline, so it needs
        // addPolylineInPlayGround to have run; with no points it returns null.
        if (bikeMovePoints != null && bikeMovePoints.size() > 0) {
            LatLngBounds.Builder latLngBuilder = LatLngBounds.builder();
            latLngBuilder.include(new LatLng(bikeMovePoints.get(0).latitude
                    , bikeMovePoints.get(0).longitude));
            latLngBuilder.include(new LatLng(bikeMovePoints.get(bikeMovePoints.size() - 1).latitude
                    , bikeMovePoints.get(bikeMovePoints.size() - 1).longitude));
            List<LatLng> latLngList = mPolyline.getPoints();
            for (LatLng point : latLngList) {
                latLngBuilder.include(point);
            }
            return latLngBuilder.build();
        }
        return null;
    }

}
