/*
 * Keeps the app's last known position in static fields and obtains fixes through
 * AMapLocationHelper, which must have been initialized first. start begins a location request once
 * per run, and each result, success or failure, is published as a GET_LOCATION_INFO event carrying
 * an AMapLocationInfo. mHandler lets other code trigger a fix or a coordinate upload by message,
 * and onDestroy drops pending messages and the handler.
 */
package com.renbenix.smart.bike.amap;

import android.os.Handler;
import android.os.Message;

import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.utils.CCLog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.utils.LogUtils;

public class LocationHelper {
  public static boolean isRun;
  public static double lng=0;
  public static double lat=0;
  public static String address;
  public static String cityName = "榆林";
  public static String geoAdCode = "120100";


  private final static int START = 11;
  private final static int UPLOAD = 12;

  /**
   * Created with the no-argument constructor, so it binds to the Looper of the thread that first
   * loads this class.
   */
  public static Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case START:
          startLocation();
          break;
        case UPLOAD:
          uploadLbsInfo();
          break;
        default:
      }
    }
  };

  private static void startLocation() {
    AMapLocationHelper.get().startLocation(new AMapLocationCallBack() {
      @Override
      public void onLocationSuccess(AMapLocationInfo aMapLocationInfo) {
        // These fields change only on success, so after a failure they keep the previous fix.
        lat=aMapLocationInfo.lat;
        lng=aMapLocationInfo.lng;
        LocationHelper.address=aMapLocationInfo.address;
        LocationHelper.cityName = aMapLocationInfo.cityName;
        // location is non-null here because create stored the successful AMapLocation.
        LocationHelper.geoAdCode = aMapLocationInfo.location.getAdCode();
        LogUtils.v("LocationHelper",geoAdCode+"---"+aMapLocationInfo.lat + "---" + aMapLocationInfo.lng + "---" + address);
        EventUtils.postData("GET_LOCATION_INFO",aMapLocationInfo);
      }

      @Override
      public void onLocationError(AMapLocation aMapLocation, int errorCode, String errorMsg) {
        LogUtils.v("LocationHelper 定位失败："+errorCode+" **"+errorMsg);
        // 定位结果为空时用默认位置信息代替
        if (aMapLocation == null) {
          aMapLocation = new AMapLocation("");
        }
        // Failures still publish the event, with coordinates 0,0, an empty AOI name and the last
        // known city and ad code, so subscribers always get a reply.
        aMapLocation.setLatitude(0);
        aMapLocation.setLongitude(0);
        aMapLocation.setAdCode(LocationHelper.geoAdCode);
        aMapLocation.setAoiName("");
        aMapLocation.setCity(LocationHelper.cityName);
        EventUtils.postData("GET_LOCATION_INFO",AMapLocationInfo.create(aMapLocation));
      }
    });
  }

  private static void uploadLbsInfo() {
    if(!isAllowUpload()) return;
    // The upload outcome is only logged; nothing is retried.
    Api.get().uploadCoord(new OnLoadListener<String>() {
      @Override
      public boolean showToastError() {
        return false;
      }

      @Override
      public void onSuccess(String entity) {
        CCLog.v("上传位置成功");
      }

      @Override
      public void onError(int code, String message) {
        super.onError(code, message);
        CCLog.e("上传位置失败");
      }
    });
  }

  /**
   * 开始定位
   */
  public static void start() {
    // isRun only blocks repeat starts; the log line after this block runs on every call.
    if(!isRun){
      isRun = true;
      CCLog.e("开始定位...");
      startLocation();
    }
    CCLog.d("已经开启，定位中...");
  }


  public static void stop(){
    isRun = false;
    AMapLocationHelper.get().stopLocation();
  }

  public static void destroy(){
    isRun = false;
    AMapLocationHelper.get().destroyLocation();
  }

  public static void onDestroy() {
    isRun = false;
    if (mHandler != null) {
      // Clears both pending messages and posted runnables before the reference is dropped.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }

  }



  public static LatLng getLatLng(){
    return new LatLng(lat, lng);
  }
  public static LatLng getLatLngTest(){
    return new LatLng(39.129315, 117.203340);
  }

  public static boolean isAllowUpload(){
    // Always true, so uploadLbsInfo always sends the coordinate upload.
    return true;
  }
}
