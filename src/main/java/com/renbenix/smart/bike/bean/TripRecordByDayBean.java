package com.renbenix.smart.bike.bean;

import com.fast.library.Adapter.multi.Item;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * A bike's trips of one day, with the day's alarm count and distance.
 */
public class TripRecordByDayBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public int warnCount;
        /**
         * Kilometres.
         */
        public double distance;
        public List<ListBean> list;

        public static class ListBean implements Item {
            public int id;
            public int gpsId;
            /**
             * Milliseconds.
             */
            public long startTime;
            public long endTime;
            public String startPlace;
            public String endPlace;
            /**
             * 2 while the ride is still going on.
             */
            public int tripType;
            /**
             * Metres.
             */
            public long distance;
            /**
             * Seconds.
             */
            public long timeSpent;
        }
    }
}
