package com.renbenix.smart.bike.bean;

import com.amap.api.maps.model.LatLng;

/**
 * A point shown on the map; distance is the walking distance to it once a route was searched.
 */
public class PointBean {

    public int id;
    public double lat;
    public double lng;
    public String distance;

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
