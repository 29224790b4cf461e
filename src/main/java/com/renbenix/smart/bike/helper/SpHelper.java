/*
 * Holds the one shared-preferences store the app reads and writes through SPUtils, along with the
 * names of the keys kept in it.
 */
package com.renbenix.smart.bike.helper;

import com.fast.library.utils.SPUtils;

public class SpHelper {

    /**
     * Created when the class loads, so every caller of getSp gets this same instance for the named
     * store.
     */
    private static SPUtils sSp = SPUtils.getInstance("WY_Smart");

    public static SPUtils getSp() {
        return sSp;
    }


    /**
     * 常用的设置字段
     */
    public interface Key {
        /**
         * 用户登录后的tokenId
         */
        String TOKEN = "TOKEN";

        /**
         * 用户登录后的UserId
         */
        String USER_ID = "USER_ID";

        /**
         * 用户登录的手机号
         */
        String MOBILE = "MOBILE";

        /**
         * 设备ID
         */
        String DEVICE_ID = "DEVICE_ID";

        /**
         * 签到的系数
         */
        String SIGN = "SIGN";

        /**
         * 城市列表数据
         */
        String CITY_LIST_DATA = "CITY_LIST_DATA";

        /**
         * user情况
         */
        String USER_INFO = "USER_INFO";
    }

}
