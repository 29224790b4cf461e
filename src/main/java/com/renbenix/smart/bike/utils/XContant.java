/*
 * Holds shared string constants grouped into nested interfaces: event names, socket message names
 * and result codes, and extra keys, plus a few top-level values. Every member is a static final
 * field, so other code reads them by qualified name, and no instance is needed. Only
 * UPLOAD_IMAGE_CACHE is computed rather than written as a literal.
 */
package com.renbenix.smart.bike.utils;

import com.fast.library.utils.SDCardUtils;

import java.io.File;

/**
 * @Decription :字段常量
 */

public class XContant {
    public static final String EMPTY="";
    public static final String ENCYPT_KEY="YOUR_ENCRYPT_KEY";
    /**
     * Digits are kept as strings, so they compare against string fields with equals, not
     * numerically.
     */
    public static final String NUM_ZERO="0";
    public static final String NUM_ONE="1";

    public static final String APP="weiyuan";

    /**
     * Built once at class initialization from the external storage path; the trailing separator
     * lets a file name be appended directly, giving e.g. "<storage>/weiyuan/name.jpg" where the
     * separator is "/".
     */
    public static final String UPLOAD_IMAGE_CACHE=SDCardUtils.getExternalStorage()+ File.separator+ APP+File.separator;//上传图片文件夹


    public static final String TOKEN_INVAILED="重新登录";

    /**
     * Each value equals its own field name, so a received string can be matched back to its
     * constant by name.
     */
    public interface EventType {
        String UPLOAD_LOCATION="UPLOAD_LOCATION";//上传经纬度
        String SELECT_BIKE_TYPE="SELECT_BIKE_TYPE";
        String SELECT_BIKE_BRAND="SELECT_BIKE_BRAND";

        String UPDATE_TRACE_STATUS="UPDATE_TRACE_STATUS";

        String SCAN_BIKE_TYPE="SCAN_BIKE_TYPE";
        String SCAN_BIKE_NUMBER="SCAN_BIKE_NUMBER";
        String SCAN_GPS_SN="SCAN_GPS_SN";
        String SCAN_MOTOR_SN="SCAN_MOTOR_SN";
        String SCAN_CARFRAME_SN="SCAN_CARFRAME_SN";
        String SCAN_SHOP_CODE="SCAN_SHOP_CODE";
        String SELECT_BIKE_TYPE_ID="SELECT_BIKE_TYPE_ID";

        String SINGLE_MESSAGE="SINGLE_MESSAGE";
        String BUY_DEVICE_SUCCESS="BUY_DEVICE_SUCCESS";

        String UPDATE_INSURANCE_LIST="UPDATE_INSURANCE_LIST";
        String UPLOAD_OSS_SUCCESS="UPLOAD_OSS_SUCCESS";
        String HOME_PAGE_POSITION="HOME_PAGE_POSITION";
        String GET_LOCATION_INFO="GET_LOCATION_INFO";
        String GET_LOCATION_SINGLE_INFO="GET_LOCATION_SINGLE_INFO";

    }

    /**
     * OK and FAIL are two-character codes, "01" and "00", compared as strings.
     */
    public interface SOCKET_TYPE {
        String OK="01";//成功
        String FAIL="00";//失败

        String EMIT_OPEN_LOCK="openlock";
        String EMIT_CLOSE_LOCK="closelock";//下发远程
        String EMIT_TEMP_CLOSE_LOCK="tmpcloselock";
        String EMIT_RESET_OPEN_LOCK="resetmpopenlock";//下发恢复暂停开锁


        /**
         * Each ON_ value is an EMIT_ value with "on" prepended; for example, EMIT_TEMP_CLOSE_LOCK
         * "tmpcloselock" pairs with ON_TEMP_STOP_LOCK "ontmpcloselock", though their field names
         * differ.
         */
        String ON_OPEN_LOCK="onopenlock";
        String ON_RESET_OPEN_LOCK="onresetmpopenlock";
        String ON_CLOSE_LOCK="oncloselock";
        String ON_TEMP_STOP_LOCK="ontmpcloselock";

        String EMIT_BLE_OPEN_LOCK="buleopenlockack";//下发蓝牙
        String EMIT_BLE_CLOSE_LOCK="bulecloselockack";
        String EMIT_BLE_TEMP_STOP="bluetmpcloselock";
        String EMIT_BLE_RESET_TMP_STOP="blueresetmpopenlock";
        String EMIT_BLE_BIKE_LOCATION="bluelocationcloselock";//上传车辆位置 蓝牙


        String EMIT_NET_BIKE_LOCATION="locationback";//上传 云端 车辆位置


        String ON_BLE_OPERATE_BIKE="onbluesecret";
    }

    /**
     * As in EventType, each key's value equals its field name.
     */
    public interface Extra{
        String TITLE="TITLE";
        String ID="ID";
        String ITEM="ITEM";
        String SCAN_TYPE="SCAN_TYPE";

    }
}
