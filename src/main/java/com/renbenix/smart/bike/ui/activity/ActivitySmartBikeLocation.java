/*
 * Shows one bike on a map, with its signal icons, last fix times and address, and can follow its
 * movement live. On start it requests the bike's last location and marks it; when tracking is on,
 * it first loads the trace history with id "0", then a Timer polls every 15 seconds for newer
 * trace points. Each poll appends points to bikeMovePoints and posts UPDATE_BIKE_STATE to
 * mHandler, which redraws the whole trail and animates a marker over the new stretch. isTracking,
 * traceId, traceCount and bikeMovePoints are shared by the timer, the request callbacks and the
 * handler, so stopTracing and onDestroy cancel the timer and clear pending messages.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BikeBean;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.CCLog;
import com.renbenix.smart.bike.utils.XUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.GsonUtils;
import com.fast.library.utils.StringUtils;

import io.reactivex.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车辆轨迹
 */
@ContentView(R.layout.activity_smart_bike_location)
public class ActivitySmartBikeLocation extends ActivityCommon implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Set by the generated binder; an id missing from the layout leaves the field null.
     */
    @Bind(R.id.tv_bike_location_toolbar)
    @Nullable
    TextView mTvToolBarTip;
    @Bind(R.id.iv_smart_bike_location_gps_single)
    @Nullable
    ImageView mIvGpsSingle;
    @Bind(R.id.tv_smart_bike_gps_last_update_time)
    @Nullable
    TextView mTvGpsSingleTime;
    @Bind(R.id.iv_smart_bike_location_gsm_single)
    @Nullable
    ImageView mIvGsmSingle;
    @Bind(R.id.tv_smart_bike_gsm_last_update_time)
    @Nullable
    TextView mTvGsmSingleTime;
    @Bind(R.id.iv_smart_bike_location_track)
    @Nullable
    ImageView mIvBikeTrack;
    @Bind(R.id.tv_smart_bike_location_bottom_time)
    @Nullable
    TextView mTvBikeLastLbsTime;
    @Bind(R.id.tv_smart_bike_location_bottom_address)
    @Nullable
    TextView mTvBikeLastLbsAddress;


    /**
     * Serial read from the "bikeSn" extra and passed to every location and trace request.
     */
    String bikeId;
    /**
     * Result of the last-location request; trace callbacks overwrite its position, signal, time
     * and address fields in place, so getCurrentLatLng follows the newest trace point.
     */
    BikeBean mBikeBean;
    BikeInfo.DataBean mBikeInfoBean;


    @android.support.annotation.Nullable
    @Bind(R.id.mapView_bike_location_status)
    MapView mapView;

    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * True between startTracing and stopTracing; startTimerTask refuses to schedule polling while
     * it is false.
     */
    boolean isTracking = false;
    private Timer mTimer;

    SmoothMoveMarker smoothMarker = null;
    /**
     * Every trace point gathered since the last startTracing, in arrival order; the drawn line is
     * rebuilt from the full list on each update, and startMove overwrites one entry in place.
     */
    List<LatLng> bikeMovePoints = new ArrayList<>();

    PolylineOptions mPolylineOptions;
    Polyline mPolyline;

    /**
     * When the "isFromService" extra sets this, tracing starts as soon as the screen starts,
     * without a tap.
     */
    boolean isFromService = false;

    private GeocodeSearch geocoderSearch;

    /**
     * Id of the newest trace item received, sent with each poll; while it is still "0", poll
     * results are ignored.
     */
    String traceId = "0";
    /**
     * Size of bikeMovePoints before the latest poll's points were appended; startMove reads index
     * traceCount - 1 as the marker's starting point.
     */
    int traceCount = 0;
    /**
     * 定时更新车辆轨迹
     */
    @SuppressWarnings("all")
    class OrderTimerTask extends TimerTask {

        /**
         * Runs on the Timer's own thread, so it only issues the request; drawing is handed to
         * mHandler.
         */
        @Override
        public void run() {
            bikeTraceLbsLocation();
        }
    }


    /**
     * Used both as the first delay and as the period, so the first poll comes 15 seconds after
     * tracing starts.
     */
    private static final int TASK_PERIOD = 15 * 1000;// 任务周期
    private static final int UPDATE_BIKE_STATE = 0x111;   // 更新车辆状态

    /**
     * Built while the activity is constructed on the main thread, so messages are handled there;
     * the weak reference keeps a queued message from holding on to a finished activity.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private class MyHandler extends Handler {
        private final WeakReference<ActivitySmartBikeLocation> mActivity;

        public MyHandler(ActivitySmartBikeLocation activity) {
            mActivity = new WeakReference<ActivitySmartBikeLocation>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivitySmartBikeLocation activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    // The previous line and moving marker are torn down before new ones are built,
                    // so after each poll the map holds one line over all points and one animated
                    // marker.
                    case UPDATE_BIKE_STATE:
                        activity.removePolylines();
                        activity.removeSmoothMarker();
                        activity.initPolylineOption();
                        activity.addPolylineInPlayGround();   //增加轨迹
                        activity.startMove();
                        break;
                    default:
                        CCLog.e("ActivitySmartBikeLocation mHandler default case ...");
                        break;
                }
            }
        }
    }

    /**
     * 初始化 定时任务
     */
    private void startTimerTask() {
        // Tracking may have stopped, or the screen gone, while the history was loading.
        if (!isTracking || isDestroyed()) {
            return;
        }
        CCLog.e("初始化 TimerTask");
        // Stops any earlier timer so only one polling loop runs; this also resets traceCount to 0.
        cancelTimer();
        // With 15000 ms as both delay and period in fixed-delay mode, polls run at about 15 s, 30
        // s and 45 s after start, each timed from when the previous one actually ran.
        mTimer = new Timer();
        // schedule 任务安排(指定任务task在指定时间delay后进行固定延迟peroid的执行)
        mTimer.schedule(new OrderTimerTask(), TASK_PERIOD, TASK_PERIOD);
    }

    /**
     * 取消 定时任务
     */
    private void cancelTimer() {
        // A new timer thus starts with no recorded count of old points until its first poll sets
        // it.
        traceCount = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;

        }

    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getBikeBean(intent);
    }

    private void getBikeBean(Intent intent) {
        if (intent != null) {
            bikeId = intent.getExtras().getString("bikeSn");
            isFromService = intent.getBooleanExtra("isFromService", false);
        }
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        // The map view receives onCreate before initAmap reads its map.
        mapView.onCreate(savedInstanceState);
        initAmap();
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onInitStart() {
        super.onInitStart();

        mImmersionBar.titleBar(mTvToolBarTip).init();

        // Registering the listener here lets results requested through getAddress reach
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        bikeTrace();

        // Started at the same time as bikeTrace. If the trace response arrives first, mBikeBean is
        // null, so no fields are copied; the points come from the trace items themselves.
        if (isFromService) {
            startTracing();
        }
    }

    private void updateViewInfo() {
        // Nothing is shown until the last-location request has produced data.
        if (mBikeBean == null || mBikeBean.data == null) {
            return;
        }

        parseSignalImg(Integer.valueOf(mBikeBean.data.gps_signal), Integer.valueOf(mBikeBean.data.gsm_signal));

        ViewTools.setText(mTvGpsSingleTime, mBikeBean.data.last_gps_time);
        // The bottom time shows the GPS time too, so both texts change together.
        ViewTools.setText(mTvBikeLastLbsTime, mBikeBean.data.last_gps_time);
        ViewTools.setText(mTvGsmSingleTime, mBikeBean.data.last_gsm_time);

        ViewTools.setText(mTvBikeLastLbsAddress, mBikeBean.data.address);


        // The camera moves first, then a static marker is added at the same point; nothing is
        // removed here, so every call adds another marker.
        moveToCurrentBikePos();
        addMarkerBikeCurrent();
    }


    /**
     * 车辆 最后一个位置
     */
    private void bikeTrace() {
        // onError does nothing and showToastError returns false, so a failed request leaves the
        // screen as it was.
        Api.get().traceBikeLastLocation(bikeId, new OnLoadListener<BikeBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BikeBean result) {
                mBikeBean = result;

                updateViewInfo();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    private void bikeTraceLbsLocation() {
        Api.get().traceBikeLbsLocation(bikeId, traceId, new OnLoadListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // traceId is still "0" when the history load returned no items or failed, or when
                // startTracing has just reset it; in each case this result is dropped and nothing
                // is drawn.
                if (traceId.equals("0")) {  // 为0的时候,是第一次,直接返回
                    return;
                }
                // The number of points drawn before this poll: startMove runs the marker from the
                // last of them over the new ones. It is reset to 0 by cancelTimer.
                traceCount = bikeMovePoints.size();
                CCLog.e("scheduleTask*** success " + traceCount);
                // The response is a JSON string whose "data" member holds the list of trace items.
                List<BikeBean.DataBean> mListTraceBike = BikeBean.DataBean.arrayDataBeanFromData(GsonUtils.optString(result, "data"));
                if (mListTraceBike.isEmpty() || mListTraceBike.size() <= 0) {
                    return;     // 如果没值, 不做处理
                }

                for (int i = 0; i < mListTraceBike.size(); i++) {
                    BikeBean.DataBean dataBean = mListTraceBike.get(i);

                    // After the loop this holds the last item's id, which the next poll sends.
                    traceId = dataBean.id;

                    // Copying into mBikeBean keeps the current-position marker and the bottom
                    // address in step with the newest point.
                    if (mBikeBean != null && mBikeBean.data != null) {
                        mBikeBean.data.gdlat = dataBean.gdlat;
                        mBikeBean.data.gdlng = dataBean.gdlng;
                        mBikeBean.data.gps_signal = dataBean.gps_signal;
                        mBikeBean.data.gsm_signal = dataBean.gsm_signal;
                        mBikeBean.data.last_gps_time = dataBean.last_gps_time;
                        mBikeBean.data.address = dataBean.address;
                        if (mTvBikeLastLbsAddress != null) {
                            mTvBikeLastLbsAddress.setText(dataBean.address);
                        }
                    }

                    bikeMovePoints.add(getLatLng(dataBean));
                }

                // Drawing on the map happens only in the handler, never in this callback;
                // onDestroy and stopTracing clear any message still queued.
                Message msg = new Message();
                msg.what = UPDATE_BIKE_STATE;
                mHandler.sendMessage(msg);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    private void firstBikeTraceLbsLocation() {
        // Clearing before the request means points from an earlier tracing session are gone even
        // if this request fails.
        bikeMovePoints.clear();     // 新的轨迹,清除轨迹点
        Api.get().traceBikeLbsLocation(bikeId, "0", new OnLoadListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                List<BikeBean.DataBean> mListTraceBike = BikeBean.DataBean.arrayDataBeanFromData(GsonUtils.optString(result, "data"));
                if (mListTraceBike.isEmpty() || mListTraceBike.size() <= 0) {
                    // Polling still starts after an empty or failed history, but with traceId left
                    // at "0" its results are dropped.
                    startTimerTask();
                    return;     // 如果没值, 不做处理
                }

                // 这里是启动的时候获取轨迹历史数据信息点
                for (int i = 0; i < mListTraceBike.size(); i++) {
                    BikeBean.DataBean dataBean = mListTraceBike.get(i);

                    traceId = dataBean.id;

                    if (mBikeBean != null && mBikeBean.data != null) {
                        mBikeBean.data.gdlat = dataBean.gdlat;
                        mBikeBean.data.gdlng = dataBean.gdlng;
                        mBikeBean.data.gps_signal = dataBean.gps_signal;
                        mBikeBean.data.gsm_signal = dataBean.gsm_signal;
                        mBikeBean.data.last_gps_time = dataBean.last_gps_time;
                        mBikeBean.data.address = dataBean.address;
                        if (mTvBikeLastLbsAddress != null) {
                            mTvBikeLastLbsAddress.setText(dataBean.address);
                        }
                    }

                    bikeMovePoints.add(getLatLng(dataBean));
                }


                // The history only moves the camera and places the static marker; the trail is
                // first drawn by the handler after the first poll that returns points.
                updateViewInfo();

                // 初始化完成, 启动定时器
                startTimerTask();

            }

            @Override
            public void onError(int code, String error) {
                startTimerTask();
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * 移动车辆到当前位置
     */
    private void moveToCurrentBikePos() {
        if (mBikeBean == null || mBikeBean.data == null) {
            return;
        }
        // CameraPosition takes target, zoom, tilt and bearing: here zoom 18, tilt 30 degrees and
        // bearing 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(getCurrentLatLng(), 18, 30, 0));
        aMap.moveCamera(cameraUpdate);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        if (smoothMarker != null) {
            smoothMarker.destroy();
        }

        CCLog.e("【ActivitySmartBikeLocation onDestroy】");
        // 当关闭activity的时候 cancel线程
        try {
            // Cancelling the timer and clearing queued messages keeps polls and UPDATE_BIKE_STATE
            // redraws from reaching the destroyed map.
            cancelTimer();

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_smart_bike_location_track, R.id.rl_smart_bike_location_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_smart_bike_location_track:        //轨迹追踪

                // Stopping also re-requests the last location, so the static marker and texts are
                // refreshed after the trail is cleared.
                if (isTracking) {   // 正在追踪,按钮会变红,就记得去掉所有的绘制的信息
                    stopTracing();
                    bikeTrace();
                } else {    // 不是正在追踪的时候
                    startTracing();
                }

                break;

            case R.id.rl_smart_bike_location_back:
                onBackPressed();
                break;
        }
    }

    // 追踪:false
    private void stopTracing() {
        isTracking = false;
        // mIvBikeTrack comes from a required binding, so it is set whenever binding succeeded.
        mIvBikeTrack.setImageResource(R.drawable.ic_bike_track);
        cancelTimer();

        // Clearing removes the trail and every marker on the map, so the current-position marker
        // is added again right after.
        removeAllMarkers();

        // 第二波:移动到当前状态
        addMarkerBikeCurrent();

        moveToCurrentBikePos();

        if (smoothMarker != null) {
            smoothMarker.stopMove();
        }

        // Drops any UPDATE_BIKE_STATE still queued, which would otherwise redraw the trail after
        // it was cleared.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // 追踪:true
    private void startTracing() {
        // 从第一个开始,也就是0
        traceId = "0";
        // The flag is set before the request, so startTimerTask, which runs in its callback, sees
        // tracing as on.
        isTracking = true;
        mIvBikeTrack.setImageResource(R.drawable.ic_bike_track_cancel);
        firstBikeTraceLbsLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the fields change; no request is restarted, so the new id takes effect from the
        // next request.
        getBikeBean(intent);
    }

    /**
     * 初始化AMap对象
     */
    private void initAmap() {
        // aMap and uiSettings stay null when the map view is absent, while the drawing methods
        // call aMap directly.
        if (mapView != null) {
            aMap = mapView.getMap();
            if (aMap != null) {
                uiSettings = aMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setLogoPosition(2);// 设置高德地图logo的位置
            }
        }
    }

    /**
     * 添加车辆当前位置图标
     */
    private void addMarkerBikeCurrent() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(getCurrentLatLng());
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_lbs_icon));
        // zIndex 2 draws this marker above overlays with a lower z-index.
        markerOptions.zIndex(2);
        aMap.addMarker(markerOptions);
    }

    /**
     * 获取车辆当前经纬度
     *
     * @return LatLng
     */
    private LatLng getCurrentLatLng() {
        // Falls back to (0,0) when the bean or data is missing, or gdlng is empty.
        return mBikeBean != null && mBikeBean.data != null ? getLatLng(mBikeBean.data) : new LatLng(0, 0);
    }

    /**
     * 获取轨迹点经纬度, (0,0) when gdlng is empty. gdlat is not checked separately.
     */
    private LatLng getLatLng(BikeBean.DataBean dataBean) {
        // Both strings go through Double.valueOf, so a value that is not a number throws
        // NumberFormatException.
        return StringUtils.isNotEmpty(dataBean.gdlng) ? new LatLng(Double.valueOf(dataBean.gdlat),
                Double.valueOf(dataBean.gdlng)) : new LatLng(0, 0);
    }

    /**
     * 根据信号强度 切换图片
     *
     * @param gpsSignal gps
     * @param gsmSignal gsm
     */
    private void parseSignalImg(int gpsSignal, int gsmSignal) {
        mIvGpsSingle.setImageResource(XUtils.parseSingleImg(gpsSignal));
        mIvGsmSingle.setImageResource(XUtils.parseSingleImg(gsmSignal));
    }

    /**
     * 添加轨迹轨线
     */
    private void addPolylineInPlayGround() {

        // After initPolylineOption the options are never null, so on the handler's path this
        // rebuilds them with the full bikeMovePoints list; these are the only points the line
        // gets.
        if (mPolylineOptions != null) {
            mPolylineOptions = new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_custtexture))
                    .addAll(bikeMovePoints)
                    .useGradient(true)
                    .width(30);
        }

        // The returned line is kept so removePolylines can take it off before the next redraw.
        mPolyline = aMap.addPolyline(mPolylineOptions);
    }

    /**
     * 初始化轨迹属性
     */
    private void initPolylineOption() {
        // A new animated marker is made on each redraw; removeSmoothMarker has already taken the
        // previous one's marker off the map.
        smoothMarker = new SmoothMoveMarker(aMap);
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_custtexture))
                .useGradient(true)
                .width(30);
    }

    /**
     * 设置平滑移动路线
     */
    public void startMove() {

        // Example: with 5 points before a poll and 3 new ones, traceCount is 5, so the start is
        // index 4, the last old point.
        LatLng latLng = bikeMovePoints.get(traceCount - 1);

        // nowList is the same list object as bikeMovePoints, not a copy, so the set below changes
        // the stored trail too.
        List<LatLng> nowList = bikeMovePoints;

        // The returned pair gives the index where the animation starts; the entry at that index is
        // then replaced by the start point.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(nowList, latLng);

        nowList.set(pair.first, latLng);
        // subList is a view of bikeMovePoints from that index to the end; in the example, if the
        // index returned is 4, the marker runs over indices 4 to 7.
        List<LatLng> subList = nowList.subList(pair.first, nowList.size());

        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_map_gps_3d));
        smoothMarker.setPoints(subList);
        // The whole sub-path is animated within this single total, however many points it has.
        smoothMarker.setTotalDuration(10);        //时间越小,动画速度越快
        smoothMarker.startSmoothMove();

        // 去掉信息窗体
        aMap.setInfoWindowAdapter(null);
    }


    /**
     * 删除轨迹轨线
     */
    private void removePolylines() {
        // Only the most recently added line is held, so each redraw must remove it before adding
        // the next.
        if (mPolyline != null) {
            mPolyline.remove();
        }
    }

    /**
     * 删除移动小车
     */
    private void removeSmoothMarker() {
        if (smoothMarker != null) {
            smoothMarker.removeMarker();
        }
    }

    /**
     * 删除所有覆盖物
     */
    private void removeAllMarkers() {
        if (aMap != null) {
            aMap.clear(true);
        }
    }

    /**
     * 获取轨迹的包裹屏幕的最大区域
     */
    private LatLngBounds getLatLngBounds() {

        // Returns null when there are no points; otherwise mPolyline must already exist, since its
        // points are read below.
        if (bikeMovePoints == null || bikeMovePoints.size() <= 0) {
            return null;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(bikeMovePoints.get(0).latitude, bikeMovePoints.get(0).longitude));
        builder.include(new LatLng(bikeMovePoints.get(bikeMovePoints.size() - 1).latitude, bikeMovePoints.get(bikeMovePoints.size() - 1).longitude));
        for (LatLng point : mPolyline.getPoints()) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * 添加起点图标
     */
    private void addMarkerStart() {
        MarkerOptions markerOptions = new MarkerOptions();
        // Needs at least one point, as does addMarkerEnd, since both index into bikeMovePoints.
        markerOptions.position(bikeMovePoints.get(0));
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_start));
        aMap.addMarker(markerOptions);
    }

    /**
     * 添加终点图标
     */
    private void addMarkerEnd() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(bikeMovePoints.get(bikeMovePoints.size() - 1));
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_end));
        aMap.addMarker(markerOptions);
    }

    /**
     * 添加轨迹经过点图标
     */
    public void addMovePassPosition() {
        if (bikeMovePoints != null && bikeMovePoints.size() > 0) {
            for (int i = 0; i < bikeMovePoints.size(); i++) {
                // Index 0 is skipped, so 4 points give 3 pass markers at indices 1 to 3.
                if (i == 0) {
                    continue;
                }
                aMap.addMarker(new MarkerOptions()
                        .position(bikeMovePoints.get(i))
                        .draggable(false)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_smart_trace_pass)));
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Any other code leaves the address text unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                // Shows the address found for a point passed to getAddress, replacing any address
                // text set from trace data.
                mTvBikeLastLbsAddress.setText(addressName);

            }
        }
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        // 100f is the search radius in metres. GeocodeSearch.AMAP states that the point is in AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onBackPressed() {
        CCLog.e("返回");
        // Tracing is stopped before finishing, so the timer and queued redraws end with the
        // screen.
        stopTracing();
        finish();
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
