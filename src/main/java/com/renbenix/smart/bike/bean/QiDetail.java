package com.renbenix.smart.bike.bean;

import com.amap.api.maps.model.LatLng;

/**
 * A ride's track: the points the bike reported during the trip.
 */
public class QiDetail extends TripRecordBetweenTimeBean {

    /**
     * The first point, or (0, 0) when there is none.
     */
    public LatLng getMaps2DFirst() {
        return getFirst();
    }
}
