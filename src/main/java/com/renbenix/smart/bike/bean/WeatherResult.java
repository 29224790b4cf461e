package com.renbenix.smart.bike.bean;

import java.util.List;

/**
 * The weather service's forecast (no backend envelope): per place its name and the daily
 * forecasts, today first.
 */
public class WeatherResult {

    public List<ResultsBean> results;

    public static class ResultsBean {

        public LocationBean location;
        public List<DailyBean> daily;

        public static class LocationBean {
            public String name;
        }

        public static class DailyBean {
            public String date;
            public String text_day;
            public String high;
            public String low;
        }
    }
}
