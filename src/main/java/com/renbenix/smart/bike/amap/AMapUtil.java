package com.renbenix.smart.bike.amap;

import com.renbenix.smart.bike.utils.ComStringUtils;

public class AMapUtil {

    /**
     * A route length in metres as text, e.g. "800m" or "1.2km".
     */
    public static String getFriendlyLength(int lenMeter) {
        return ComStringUtils.getFriendlyLength(lenMeter);
    }
}
