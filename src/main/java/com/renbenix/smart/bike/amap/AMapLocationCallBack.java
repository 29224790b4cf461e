package com.renbenix.smart.bike.amap;

import com.amap.api.location.AMapLocation;

/**
 * 高德地图定位回调
 */
public interface AMapLocationCallBack {
  /** 定位成功回调 */
  void onLocationSuccess(AMapLocationInfo aMapLocationInfo);

  /** 定位失败回调 */
  void onLocationError(AMapLocation aMapLocation, int errorCode, String errorMsg);
}
