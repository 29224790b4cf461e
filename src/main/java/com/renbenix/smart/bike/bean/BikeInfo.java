package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * A bike's GPS tracker state.
 */
public class BikeInfo extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public ObjBean obj;

        public static class ObjBean {
            public String gpsCode;
            public int gpsId;
            /**
             * GPS signal-to-noise ratio in dB, as text.
             */
            public String gpsSatdb;
            /**
             * GSM signal quality (CSQ), as text.
             */
            public String simRssi;
            public int trace;
            public int statusDefend;
            public double gpsLat;
            public double gpsLon;
            public String place;
            /**
             * Times of the last GPS fix and the last GSM contact, in milliseconds.
             */
            public long gpsUpdated;
            public long simUpdated;
            public String bicycleName;
            /**
             * Move alarm radius in metres, 0 off.
             */
            public int warningMoveRadius;
            /**
             * 1 shake alarm on.
             */
            public int warningShake;
            public String statusX;
            /**
             * Metres.
             */
            public long totalDistance;
        }
    }
}
