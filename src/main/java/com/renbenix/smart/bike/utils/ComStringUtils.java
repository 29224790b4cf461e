package com.renbenix.smart.bike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the backend's raw values into the texts and states the screens show.
 */
public class ComStringUtils {

    /**
     * Battery voltage in millivolts as volts with one decimal, e.g. 48200 gives "48.2".
     */
    public static String parseVoltage(int milliVolt) {
        return String.format(Locale.US, "%.1f", milliVolt / 1000.0);
    }

    /**
     * 1 means on (tracking, fortified, shake alarm); anything else off.
     */
    public static boolean parseValStatus(int value) {
        return value == 1;
    }

    /**
     * GPS signal-to-noise ratio in dB as a signal level 0-5: 0 for none, one more level per 10 dB
     * (1-9 gives 1, 40 and over gives 5). Text that is not a number throws.
     */
    public static int parseGPSSatdb(String satdb) {
        double db = Double.parseDouble(satdb);
        return db <= 0 ? 0 : (int) Math.min(5, db / 10 + 1);
    }

    /**
     * GSM signal quality (CSQ 0-31, 99 unknown) as a signal level 0-5: 0 for none or unknown, one
     * more level per 6 (1-5 gives 1, 24 and over gives 5). Text that is not a number throws.
     */
    public static int parseSimRssi(String rssi) {
        int csq = (int) Double.parseDouble(rssi);
        return csq <= 0 || csq == 99 ? 0 : Math.min(5, csq / 6 + 1);
    }

    /**
     * The alarm kinds the bike settings offer: 1 moved out of the radius, 2 shaken.
     */
    public static String parseWarnType(int warningType) {
        switch (warningType) {
            case 1:
                return "移动报警";
            case 2:
                return "震动报警";
            default:
                return "未知报警";
        }
    }

    public static String parseValTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String parseValTimeYMD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A distance in metres: "800m" below a kilometre, else "1.2km".
     */
    public static String getFriendlyLength(long metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000.0);
    }

    /**
     * A duration in seconds: "1小时5分钟", "5分钟" or "30秒".
     */
    public static String getFriendlyTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return seconds + "秒";
    }
}
