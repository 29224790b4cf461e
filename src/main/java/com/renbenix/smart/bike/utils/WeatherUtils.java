/*
 * Picks a weather icon by looking for key characters in the description; null or no match gives
 * the unknown icon.
 */
package com.renbenix.smart.bike.utils;

import com.renbenix.smart.bike.R;

public class WeatherUtils {

    /**
     * Weather text (e.g. "晴", "多云", "小雨") to its icon.
     */
    public static class WeatherKV {

        public static int get(String text) {
            if (text == null) {
                return R.drawable.weather_unknown;
            }
            // Order matters for mixed texts: "雨夹雪" has both 雨 and 雪 and gets snow, and "晴转多云" gets
            // sunny before cloudy is tried.
            if (text.contains("雪")) {
                return R.drawable.weather_snow;
            }
            if (text.contains("雨")) {
                return R.drawable.weather_rain;
            }
            if (text.contains("晴")) {
                return R.drawable.weather_sunny;
            }
            if (text.contains("云") || text.contains("阴")) {
                return R.drawable.weather_cloudy;
            }
            return R.drawable.weather_unknown;
        }
    }
}
