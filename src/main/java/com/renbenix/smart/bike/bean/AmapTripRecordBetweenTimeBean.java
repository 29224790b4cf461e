package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * The points a bike reported in a time window or during a trip.
 */
public class AmapTripRecordBetweenTimeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {
            public double lat;
            public double lon;
        }
    }
}
