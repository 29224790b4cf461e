package com.renbenix.smart.bike.bean;

import com.amap.api.maps.model.LatLng;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride's track: the points the bike reported during the trip.
 */
public class QiDetail extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {
            public double lat;
            public double lon;
        }
    }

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
    public LatLng getMaps2DFirst() {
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
