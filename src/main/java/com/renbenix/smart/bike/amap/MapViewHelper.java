/*
 * Wraps an AMap MapView by forwarding the host's lifecycle calls to it, setting up the map once,
 * and drawing location, bike and stop-point markers. Each marker carries a payload through
 * setObject, and both the click handler and the clear methods branch on that payload's type.
 * Construction calls onCreate, which registers the helper on the event bus. onDestroy must later
 * be called to unregister it. A "GET_LOCATION_INFO" event is handled only while
 * isRemoveCurrentPoint is armed; it places the location marker, zooms the camera and reports to
 * mOnLoadListener. Walking-route searches run asynchronously, draw one overlay, then redraw the
 * stop points with the target highlighted.
 */
package com.renbenix.smart.bike.amap;

import android.graphics.Color;
import android.os.Bundle;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BikeBean;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.bean.PointBean;
import com.renbenix.smart.bike.ui.listeners.OnBikeClickListener;
import com.renbenix.smart.bike.ui.listeners.OnPointClickListener;
import com.renbenix.smart.bike.utils.CCLog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.fast.frame.ActivityFrame;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapViewHelper implements AMap.OnMarkerClickListener {
    /**
     * The stroke has alpha 180 of 255, so it is mostly opaque; the fill has alpha 10, so it is
     * nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;
    private LatLng currentCenterLatLng;
    /**
     * Starts true, so the first location event after construction is handled; handleEvent clears
     * it and only removeCurrentLocation sets it again.
     */
    private boolean isRemoveCurrentPoint = true;
    private Marker mCenterMarker;
    public OnLoadListener<AMapLocationInfo> mOnLoadListener;
    public OnPointClickListener mOnPointClickListener;
    public OnBikeClickListener mOnBikeClickListener;
    /**
     * Set true only when a listener has consumed a marker click; it is cleared by
     * setMarkerClickDefault or by a click on a marker whose payload type is not handled.
     */
    public boolean isMarkerClicked = false;

    /**
     * clearPoint does nothing unless this list is non-null and non-empty.
     */
    List<PointBean> mPointList;
    /**
     * Serves as the context for RouteSearch and WalkRouteOverlay; the two-argument constructor
     * leaves it null.
     */
    ActivityFrame mActivityFrame;

    public MapViewHelper(MapView mapView, Bundle savedInstanceState) {
        this.mapView = mapView;
        onCreate(savedInstanceState);
    }

    public MapViewHelper(MapView mapView, Bundle savedInstanceState, ActivityFrame mActivityFrame) {
        this.mActivityFrame = mActivityFrame;
        this.mapView = mapView;
        onCreate(savedInstanceState);
    }

    /**
     * 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        // Runs even when mapView is null; initAmap then returns early, but event-bus registration
        // still happens.
        initAmap();
        EventUtils.registerEventBus(this);
    }

    private void initAmap() {
        if (mapView == null) return;
        aMap = mapView.getMap();
        // If getMap returns null, uiSettings stays null and neither the location style nor the
        // click listener is installed.
        if (aMap == null) return;
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);               // 设置缩放按钮是否在地图上可见
        uiSettings.setLogoPosition(0);
        setMyLocationStyle();
    }


    private MyLocationStyle myLocationStyle;

    /**
     * 设置自定义定位蓝点
     */
    private void setMyLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // The click listener is registered here, so it exists only if aMap was obtained.
        aMap.setOnMarkerClickListener(this);
    }

    public AMap getMap() {
        return aMap;
    }

    /**
     * Arms the one-shot flag and signals onStart; the next location event then calls onSuccess and
     * onFinish, completing the start/success/finish sequence.
     */
    public void removeCurrentLocation() {
        isRemoveCurrentPoint = true;
        if (mOnLoadListener != null) {
            mOnLoadListener.onStart();
        }
    }

    /**
     * 在activity执行onResume时执行mMapView.onResume() ，实现地图生命周期管理
     */
    public void onResume() {
        // Requires a non-null mapView, unlike onCreate.
        mapView.onResume();
    }

    /**
     * 在activity执行onPause时执行mMapView.onPause() ，实现地图生命周期管理
     */
    public void onPause() {
        mapView.onPause();
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
     */
    public void onDestroy() {
        // Unregistering first keeps later location events from reaching handleEvent, which touches
        // aMap, after the view is destroyed.
        EventUtils.unRegisterEventBus(this);
        mapView.onDestroy();
    }

    /**
     * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
     */
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void addCar(BikeInfo bikeInfo) {
        CCLog.e("addCar 调用");
        if(aMap!=null){
            // Passing true keeps the my-location overlay, but every added marker goes, including
            // mCenterMarker, so getmCenterMarker adds a fresh one at the current location.
            aMap.clear(true);
        }
        getmCenterMarker();
        addPoint(bikeInfo);
    }

    public void addPointBikeMarker(BikeInfo bikeInfo) {
        MarkerOptions markerOptionsLatLng = new MarkerOptions();
        markerOptionsLatLng.position(new LatLng(bikeInfo.data.obj.gpsLat, bikeInfo.data.obj.gpsLon));
        markerOptionsLatLng.draggable(false);
        markerOptionsLatLng.title("");
        markerOptionsLatLng.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_wy_smart_map_bike));
        // The BikeInfo payload makes onMarkerClick route this marker to mOnPointClickListener, not
        // to the bike listener.
        aMap.addMarker(markerOptionsLatLng).setObject(bikeInfo);
    }

    public void addPoint(BikeInfo bikeInfo) {
    }


    public void clearCar() {
        // Only markers currently on screen are checked; markers without a payload, such as the
        // location marker, are kept.
        List<Marker> mapScreenMarkers = getMap().getMapScreenMarkers();
        if (null != mapScreenMarkers && !mapScreenMarkers.isEmpty()) {
            for (Marker marker : mapScreenMarkers) {
                if (marker.getObject() == null) {
                    continue;
                }
                marker.remove();
            }
            if (mapView != null) {
                mapView.invalidate();
            }
        }
    }

    /**
     * Redraws all stop points: destroys on-screen PointBean markers, then adds one marker per
     * entry in mPointList.
     */
    public void clearPoint(final PointBean pointBean) {
        if (mPointList != null && !mPointList.isEmpty()) {
            List<Marker> mapScreenMarkers = getMap().getMapScreenMarkers();
            if (null != mapScreenMarkers && !mapScreenMarkers.isEmpty()) {
                for (Marker marker : mapScreenMarkers) {
                    if (marker.getObject() == null) {
                        continue;
                    }
                    if (marker.getObject() instanceof PointBean) {
                        marker.destroy();   // 使用 destroy() 释放掉图片资源
                    }
                }
            }

            for (PointBean pointInfo : mPointList) {
                LatLng latLng = pointInfo.getLatLng();
                MarkerOptions markerOptionsLatLngPoint = new MarkerOptions();
                markerOptionsLatLngPoint.position(latLng);
                markerOptionsLatLngPoint.draggable(false);
                // The entry whose id matches pointBean gets no custom icon and is drawn at z-index
                // 99 with pointBean as payload. The others get the stop icon at z-index 1.
                // Example: pointBean id 7 and list ids 3 and 7 give id 3 the stop icon and id 7
                // the highlighted marker. A null pointBean gives every entry the stop icon.
                if (pointBean == null || !(pointInfo.id == pointBean.id)) {
                    markerOptionsLatLngPoint.icon(BitmapDescriptorFactory.fromResource(R.drawable.stop_car_point));
                }
                Marker marker = aMap.addMarker(markerOptionsLatLngPoint);
                if (pointBean != null && pointInfo.id == pointBean.id) {
                    marker.setZIndex(99);
                    marker.setObject(pointBean);
                } else {
                    marker.setZIndex(1);
                    marker.setObject(pointInfo);
                }
            }
            if (mapView != null) {
                mapView.invalidate();
            }
        }
    }

    private WalkRouteOverlay walkRouteOverlay;

    /**
     * 搜索从当前位置到该点的步行路线，并绘制到地图上
     *
     * @param pointBean 目标点
     */
    private void WalkRouteSearchAction(final PointBean pointBean) {
        // A new RouteSearch is created per call; the result arrives later in onWalkRouteSearched,
        // not before this method returns.
        RouteSearch mSearch = new RouteSearch(mActivityFrame);
        mSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                // Any result other than success is dropped silently.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Only the first returned path is drawn and measured.
                    if (walkRouteResult != null && walkRouteResult.getPaths() != null
                            && walkRouteResult.getPaths().size() > 0) {
                        WalkPath walkPath = walkRouteResult.getPaths().get(0);
                        // Removing the previous overlay first keeps a single walking route on the
                        // map.
                        removeWalkRouteOverlay();
                        walkRouteOverlay = new WalkRouteOverlay(
                                mActivityFrame, getMap(), walkPath,
                                walkRouteResult.getStartPos(),
                                walkRouteResult.getTargetPos());
                        walkRouteOverlay.addToMap();
                        walkRouteOverlay.zoomToSpan();
                        //时长
                        walkPath.getDuration();
                        //距离
                        String distance = AMapUtil.getFriendlyLength((int) walkPath.getDistance());
                        // The target is mutated, so the highlighted marker that clearPoint then
                        // adds carries the formatted distance as its payload.
                        pointBean.distance = distance;
                        clearPoint(pointBean);
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        // The start is LocationHelper's latest fix, not currentCenterLatLng.
        LatLng latLng = LocationHelper.getLatLng();
        LatLonPoint startLatLon = new LatLonPoint(latLng.latitude, latLng.longitude);
        LatLng target = pointBean.getLatLng();
        LatLonPoint endLatLon = new LatLonPoint(target.latitude, target.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLon, endLatLon);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        mSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }

    public void removeWalkRouteOverlay() {
        // The reference is kept after removal, so a second call calls removeFromMap again on the
        // same overlay.
        if (null != walkRouteOverlay) {
            walkRouteOverlay.removeFromMap();
        }
    }


    // 点击车等点的 操作
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A BikeBean payload goes to clickBike and a BikeInfo payload goes to clickPoint.
        // Returning true consumes the click. A PointBean or missing payload falls into the final
        // else, which clears isMarkerClicked and returns false. A handled type with no listener
        // returns false without changing the flag.
        BikeInfo pointInfo = null;
        BikeBean bikeBean = null;
        if (marker == null || marker.getObject() == null) {
            // 无关联对象的标记，不处理
        } else if (marker.getObject() instanceof BikeBean) {
            bikeBean = (BikeBean) marker.getObject();
        } else if (marker.getObject() instanceof BikeInfo) {
            pointInfo = (BikeInfo) marker.getObject();
        }
        if (bikeBean != null) {
            if (mOnBikeClickListener != null) {
                isMarkerClicked = true;
                mOnBikeClickListener.clickBike(bikeBean);
                return true;
            }
        } else if (pointInfo != null) {
            if (mOnPointClickListener != null) {
                isMarkerClicked = true;
                mOnPointClickListener.clickPoint(pointInfo);
                return true;
            }
        } else {
            isMarkerClicked = false;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        // Runs on the main thread and acts only while the one-shot flag is armed.
        if (EventUtils.isMyEvent("GET_LOCATION_INFO", eventCenter) && isRemoveCurrentPoint) {
            // Cleared before anything else, so further location updates are ignored until
            // removeCurrentLocation re-arms it.
            isRemoveCurrentPoint = false;
            AMapLocationInfo mapLocationInfo = (AMapLocationInfo) eventCenter.data;
            // The existing marker is moved rather than duplicated; a new one is added only the
            // first time.
            if (mCenterMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(mapLocationInfo.getLatLng())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
                mCenterMarker = aMap.addMarker(markerOptions);
            } else {
                mCenterMarker.setPosition(mapLocationInfo.getLatLng());
            }
            // Animates to the fix at zoom level 18.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapLocationInfo.getLatLng(), 18));
            if (mOnLoadListener != null) {
                mOnLoadListener.onSuccess(mapLocationInfo);
                mOnLoadListener.onFinish();
            }
        }
    }

    public void setCurrentCenterLatLng(LatLng currentCenterLatLng) {
        this.currentCenterLatLng = currentCenterLatLng;
    }

    public LatLng getCurrentCenterLatLng() {
        // Falls back to LocationHelper's location on the first read; that value is then cached and
        // not refreshed when the location changes.
        if (currentCenterLatLng == null) {
            currentCenterLatLng = LocationHelper.getLatLng();
        }
        return currentCenterLatLng;
    }

    /**
     * 在当前定位处添加中心点标记
     *
     * @return 中心点标记
     */
    public Marker getmCenterMarker() {
        // Each call adds another marker and overwrites mCenterMarker, so earlier ones stay on the
        // map. When aMap is null, it returns the previous value, which may be null.
        if (aMap != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(LocationHelper.getLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
            mCenterMarker = aMap.addMarker(markerOptions);
        }
        return mCenterMarker;
    }

    /**
     * 设置Marker点击为默认
     */
    public void setMarkerClickDefault() {
        isMarkerClicked = false;
    }


}
