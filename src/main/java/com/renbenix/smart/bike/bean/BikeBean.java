package com.renbenix.smart.bike.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A bike's last reported point, with every value as text (the older /Bike/ answers).
 */
public class BikeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * The point's id; the next trace request asks for the points after it.
         */
        public String id;
        public String gdlat;
        public String gdlng;
        /**
         * Signal levels 0-5.
         */
        public String gps_signal;
        public String gsm_signal;
        public String last_gps_time;
        public String last_gsm_time;
        public String address;

        public static List<DataBean> arrayDataBeanFromData(String str) {
            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        }
    }
}
