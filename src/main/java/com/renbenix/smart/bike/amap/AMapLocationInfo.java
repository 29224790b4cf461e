/*
 * Copies the fields the app uses out of an AMap fix: longitude, latitude, the AOI name as address
 * and the city, keeping the original object as well. For a null input create returns zeros and
 * nulls instead of failing.
 */
package com.renbenix.smart.bike.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

/**
 * 高德地图定位信息
 */
public class AMapLocationInfo {
  /** 位置信息 */
  public double lng;            // 经度
  public double lat;            // 纬度
  public String address;        // 位置信息
  public String cityName;       // 城市名

  public AMapLocation location;

  public static AMapLocationInfo create(AMapLocation aMapLocation) {
    AMapLocationInfo info = new AMapLocationInfo();
    if (aMapLocation != null) {
      info.lng = aMapLocation.getLongitude();
      info.lat = aMapLocation.getLatitude();
      info.address = aMapLocation.getAoiName();
      info.cityName = aMapLocation.getCity();

      info.location = aMapLocation;
    }
    return info;
  }

  public LatLng getLatLng() {
    return new LatLng(lat, lng);
  }

}
