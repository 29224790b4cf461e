package com.renbenix.smart.bike.bean;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The points a bike reported between two times, as the map's track.
 */
public class TripRecordBetweenTimeBean extends AmapTripRecordBetweenTimeBean {

    /**
     * The points in order; empty without data.
     */
    public List<LatLng> getAllLatLng() {
        List<LatLng> points = new ArrayList<>();
        if (data != null && data.list != null) {
            for (DataBean.ListBean point : data.list) {
                points.add(new LatLng(point.lat, point.lon));
            }
        }
        return points;
    }

    /**
     * The first point, or (0, 0) when there is none.
     */
    public LatLng getFirst() {
        List<LatLng> points = getAllLatLng();
        return points.isEmpty() ? new LatLng(0, 0) : points.get(0);
    }

    /**
     * The last point, or (0, 0) when there is none.
     */
    public LatLng getLast() {
        List<LatLng> points = getAllLatLng();
        return points.isEmpty() ? new LatLng(0, 0) : points.get(points.size() - 1);
    }
}
