/*
 * Wraps one AMap location client behind a process-wide instance that init creates once from the
 * Application and get returns afterwards. startLocation records one callback and starts the
 * client, and the shared listener turns each result into onLocationSuccess or onLocationError on
 * that callback, then clears the in-progress flag. The client can be rebuilt as continuous (2000
 * ms interval) or single-fix through the two get...Cient methods, each destroying the old client
 * first. destroyLocation clears client and option, after which startLocation has no client to
 * start until one of those methods rebuilds it.
 */
package com.renbenix.smart.bike.amap;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德地图
 */
public class AMapLocationHelper {
  public static String address;
  public static double lng=0;
  public static double lat=0;

  /** 工具类单例 */
  private static AMapLocationHelper sLocation = null;

  private AMapLocationClient locationClient = null;
  private AMapLocationClientOption locationOption = null;

  private AMapLocationCallBack mLocationCallBack = null;

  /** 定位是否进行中 */
  private boolean isGettingLocation = false;

  /**
   * Private so instances come only from init; locationListener is already assigned here because
   * field initializers run before the constructor body.
   */
  private AMapLocationHelper(Application application) {
    locationClient = new AMapLocationClient(application.getApplicationContext());
    //初始化定位参数
    locationOption = getDefaultOption();
    //设置定位参数
    locationClient.setLocationOption(locationOption);
    // 设置定位监听
    locationClient.setLocationListener(locationListener);
  }

  /**
   * Synchronized so concurrent first calls create only one helper; later calls ignore the argument
   * and return the existing instance.
   */
  public static synchronized AMapLocationHelper init(Application application) {
    if (sLocation == null) sLocation = new AMapLocationHelper(application);
    return sLocation;
  }

  public static AMapLocationHelper get() {
    return sLocation;
  }

  /**
   * Destroys the current client, then replaces it and the option. startLocation reapplies this
   * option on every start.
   */
  public void getDefaultLocationCient(Application application) {
    destroyLocation();
    locationClient = new AMapLocationClient(application.getApplicationContext());
    //初始化定位参数
    locationOption = getDefaultOption();
    //设置定位参数
    locationClient.setLocationOption(locationOption);
    // 设置定位监听
    locationClient.setLocationListener(locationListener);
  }

  /**
   * Same rebuild as getDefaultLocationCient but with the single-fix option, which startLocation
   * then reapplies on each start.
   */
  public void getOnceLocationCient(Application application) {
    destroyLocation();
    locationClient = new AMapLocationClient(application.getApplicationContext());
    //初始化定位参数
    locationOption = getOnceLbsOption();
    //设置定位参数
    locationClient.setLocationOption(locationOption);
    //设置定位监听
    locationClient.setLocationListener(locationListener);
  }

  /** 默认配置的定位参数 */
  private static AMapLocationClientOption getDefaultOption() {
    // Continuous mode: a fix every 2000 ms with address lookup, a 30 s network timeout, Wi-Fi
    // scanning and cached positions allowed. The protocol call is static, so HTTP is set for every
    // client in the process, not only this option.
    AMapLocationClientOption mOption = new AMapLocationClientOption();
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位，
    // 如果设置为true,GPS定位超时时间，单位毫秒。默认值为30000毫秒，为了至少返回一次网络定位结果，设置范围须大于30000毫秒。
    mOption.setGpsFirst(false);
    //设置网络请求超时时间。默认为30秒。在仅设备模式下无效；超时时间最好大于10秒
    mOption.setHttpTimeOut(30000);
    //设置定位间隔,单位毫秒,默认为2000ms，
    mOption.setInterval(2000);
    //设置是否返回地址信息（默认返回地址信息）
    mOption.setNeedAddress(true);
    //设置是否只定位一次,默认为false
    mOption.setOnceLocation(false);
    //设置是否强制刷新WIFI，默认为强制刷新
    mOption.setOnceLocationLatest(false);
    //设置通道模式。
    //http，设置网络请求使用http协议。
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
    //设置是否返回传感器信息
    mOption.setSensorEnable(false);
    //设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，
    // 会同时停止前台定位。后台和设备的定位不受影响。GPS定位时不受此接口控制。
    mOption.setWifiScan(true);
    // 设置是否使用缓存定位
    mOption.setLocationCacheEnable(true);
    return mOption;
  }

  /** LBS 配置的定位参数 */
  private static AMapLocationClientOption getOnceLbsOption() {
    // Single-fix mode: onceLocation is true, so one result is requested per start; the interval is
    // 1000 ms and the other settings match the default option.
    AMapLocationClientOption mOption = new AMapLocationClientOption();
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位，
    mOption.setGpsFirst(false);
    //设置网络请求超时时间。默认为30秒。在仅设备模式下无效；超时时间最好大于10秒
    mOption.setHttpTimeOut(30000);
    //设置定位间隔。单位：ms。默认值：2000ms
    mOption.setInterval(1000);
    //设置是否返回地址信息（默认返回地址信息）
    mOption.setNeedAddress(true);
    //设置是否只定位一次,默认为false
    mOption.setOnceLocation(true);
    //设置通道模式。
    //http，设置网络请求使用http协议。
    mOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
    //设置是否返回传感器信息
    mOption.setSensorEnable(false);
    //设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，
    // 会同时停止前台定位。后台和设备的定位不受影响。GPS定位时不受此接口控制。
    mOption.setWifiScan(true);
    //设置是否使用缓存定位
    mOption.setLocationCacheEnable(true);
    return mOption;
  }

  public void startLocation(AMapLocationCallBack locationCallBack) {
    // 是否正在获取地址
    if (isGettingLocation) return;
    // A call made while a request is pending is ignored along with its callback; the flag clears
    // when the listener receives a result or on stop or destroy.
    isGettingLocation = true;
    this.mLocationCallBack = locationCallBack;
    if (locationClient != null) {
      // Stopping first and reapplying the stored option lets a restart use whichever option the
      // current client was built with.
      locationClient.stopLocation();
      locationClient.setLocationOption(locationOption);
      locationClient.startLocation();
    }
  }

  public void stopLocation() {
    isGettingLocation = false;
    if (locationClient != null) locationClient.stopLocation();
  }

  public void destroyLocation() {
    isGettingLocation = false;
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
      locationOption = null;
    }
  }

  /**
   * Runs for each result the client delivers; in continuous mode that repeats every interval, and
   * each result goes to the last registered callback even after the flag has cleared.
   */
  private AMapLocationListener locationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
      if (null != aMapLocation) {
        // A non-null result with any other error code goes to onLocationError with the SDK's
        // location detail as the message.
        if(aMapLocation.getErrorCode()==AMapLocation.LOCATION_SUCCESS){
          AMapLocationInfo info=AMapLocationInfo.create(aMapLocation);
          if(mLocationCallBack!=null){
            mLocationCallBack.onLocationSuccess(info);
          }
        }else{
          if(mLocationCallBack!=null){
            mLocationCallBack.onLocationError(aMapLocation,aMapLocation.getErrorCode(),aMapLocation.getLocationDetail());
          }
        }
      } else if(mLocationCallBack!=null){
        // A null result carries no error code of its own, so -1 is reported and the callback
        // receives a null AMapLocation.
        mLocationCallBack.onLocationError(aMapLocation,-1,"无法定位");
      }
      // Cleared after every result, success or not, so the next startLocation call is accepted.
      isGettingLocation = false;
    }
  };
}
