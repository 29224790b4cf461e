/*
 * Builds the app's HTTP endpoint URLs and wraps an OnLoadListener in StringCallBack adapters that
 * turn raw response strings into listener calls. The base address comes from getApi, and the
 * Method constants add fixed paths to it; the AMap weather builders use their own host. Each
 * adapter forwards onStart and onFinish and checks the body for success: the envelope's success
 * flag for server replies, or a results key for weather replies. It then delivers the string or a
 * Gson-parsed model, or routes to handleError or onFailure. Failure codes 1003 to 1005 are
 * reported with the timeout text; other codes carry the given message or a fallback.
 */
package com.renbenix.smart.bike.common.http;

import com.renbenix.smart.bike.BikeApp;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.http.callback.StringCallBack;
import com.fast.library.ui.ToastUtils;
import com.fast.library.utils.GsonUtils;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ToolUtils;
import com.vondear.rxtool.view.RxToast;

import org.json.JSONObject;

public class Api {
    /**
     * The single shared data center, created once in the static block below and returned by get().
     */
    private static OnlineDataCenter onlineDataCenter;

    static {
        Api.onlineDataCenter = new OnlineDataCenter();
    }

    /**
     * Returns the instance built in the static initializer, so every caller shares the same
     * object.
     */
    public static OnlineDataCenter get() {
        return Api.onlineDataCenter;
    }

    /**
     * Resolves the server base URL. A non-null bike.api.base system property wins; otherwise
     * BikeApp's debug flag picks the development host over the production one.
     */
    public static String getApi() {
        String base = System.getProperty("bike.api.base");
        if (base != null) return base;
        if (BikeApp.APP_DUBUG) {
            return "https://api-dev.example:10401/tracker";
        }
        return "https://api.example:10401/tracker";
    }

    /**
     * Builds a live-weather query for cityCode with extensions=base. The host can be overridden by
     * the bike.amap.base property. cityCode is appended as given, without encoding, and the URL
     * ends with a trailing '&'.
     */
    public static String amapWeatherLives(final String cityCode) {
        return System.getProperty("bike.amap.base", "https://restapi.amap.com") + "/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&extensions=base&city=" + cityCode + "&";
    }

    /**
     * Same as amapWeatherLives but with extensions=all, which asks the weather service for
     * forecast data rather than current conditions.
     */
    public static String amapWeatherForcast(final String cityCode) {
        return System.getProperty("bike.amap.base", "https://restapi.amap.com") + "/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&extensions=all&city=" + cityCode + "&";
    }

    /**
     * Adapter that hands the raw JSON string to the listener when the envelope's success flag is
     * true. Its own onFailure shows no toast; only handleError may. A null listener is tolerated
     * at every step.
     */
    public static StringCallBack getStringCallBack(final OnLoadListener<String> listener) {
        return new StringCallBack() {
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onSuccess(String json) {
                // Any exception in this block ends in onFailure(1002). That covers exceptions from
                // Gson parsing and also from the listener's own onSuccess.
                try {
                    // A null or empty body is reported as code 1001 with no message. onFailure
                    // then falls through to the generic connection-error text.
                    if (StringUtils.isNotEmpty(json)) {
                        final BaseResponse response = GsonUtils.toBean(json, BaseResponse.class);
                        if (response.isSuccess()) {
                            if (listener != null) {
                                listener.onSuccess(json);
                            }
                        } else {
                            handleError(json, listener);
                        }
                    } else {
                        this.onFailure(1001, null);
                    }
                } catch (Exception e) {
                    // A fixed message is passed here, so the listener sees the conversion-error
                    // text rather than the generic fallback.
                    this.onFailure(1002, "数据转换错误");
                    LogUtils.e("error:", ToolUtils.collectErrorInfo(e));
                }
            }

            public void onFailure(int code, String message) {
                // Codes 1003, 1004 and 1005 all map to the timeout text, whatever the message. For
                // example, onFailure(1002, "数据转换错误") passes that message through, while
                // onFailure(1004, anything) becomes "网络连接超时".
                if (code == 1005 || code == 1004 || code == 1003) {
                    if (listener != null) {
                        listener.onError(code, "网络连接超时");
                    }
                } else if (listener != null) {
                    listener.onError(code, (StringUtils.isNotEmpty(message)) ? message : "网络连接错误");
                }
            }
        };
    }

    /**
     * Like getStringCallBack, but on success it parses the same JSON a second time into srcClass
     * and delivers the model. Failures also show an RxToast before onError is called.
     */
    public static <T> StringCallBack getModeCallBack(final Class<T> srcClass, final OnLoadListener<T> listener) {
        return new StringCallBack() {
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    if (StringUtils.isNotEmpty(json)) {
                        // This first parse reads only the envelope fields, so the success check
                        // does not depend on what srcClass looks like.
                        final BaseResponse response = GsonUtils.toBean(json, BaseResponse.class);
                        if (response.isSuccess()) {
                            // Deserialization into srcClass happens only after the success check,
                            // so a failed reply never reaches the model type.
                            final T mode = GsonUtils.toBean(json, srcClass);
                            if (listener != null) {
                                listener.onSuccess(mode);
                            }
                        } else {
                            handleError(json, listener);
                        }
                    } else {
                        this.onFailure(1001, null);
                    }
                } catch (Exception e) {
                    this.onFailure(1002, "数据转换错误");
                    LogUtils.e("数据类型转换错误：\n");
                    LogUtils.e(ToolUtils.collectErrorInfo(e));
                }
            }

            // Toasts are shown only when a listener is present. The fallback text here is "请求失败~"
            // rather than the connection-error text used by the other two adapters.
            public void onFailure(int code, String message) {
                if (code == 1005 || code == 1004 || code == 1003) {
                    if (listener != null) {
                        RxToast.error("网络连接超时");
                        listener.onError(code, "网络连接超时");
                    }
                } else if (listener != null) {
                    RxToast.error((StringUtils.isNotEmpty(message)) ? message : "请求失败~");
                    listener.onError(code, (StringUtils.isNotEmpty(message)) ? message : "请求失败~");
                }
            }
        };
    }
    /**
     * Adapter for weather replies, which are not checked against BaseResponse: a reply counts as a
     * success when its top-level JSON object has a results key. Errors are toasted through
     * ToastUtils instead of RxToast.
     */
    public static <T> StringCallBack getWeatherModeCallBack(final Class<T> srcClass, final OnLoadListener<T> listener) {
        return new StringCallBack() {
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    if (StringUtils.isNotEmpty(json)) {
                        // org.json throws on text that is not a JSON object, such as an array or
                        // HTML. That lands in the catch below as code 1002.
                        final JSONObject obj = new JSONObject(json);
                        if (obj.has("results")) {
                            final T mode = GsonUtils.toBean(json, srcClass);
                            if (listener != null) {
                                listener.onSuccess(mode);
                            }
                        } else {
                            // A body without results is treated like a server error, and
                            // handleError reads its msg field.
                            handleError(json, listener);
                        }
                    } else {
                        this.onFailure(1001, null);
                    }
                } catch (Exception e) {
                    this.onFailure(1002, "数据转换错误");
                    LogUtils.e("url", ToolUtils.collectErrorInfo(e));
                }
            }

            public void onFailure(int code, String message) {
                if (code == 1005 || code == 1004 || code == 1003) {
                    if (listener != null) {
                        ToastUtils.get().shortToast("网络连接超时");
                        listener.onError(code, "网络连接超时");
                    }
                } else if (listener != null) {
                    ToastUtils.get().shortToast((StringUtils.isNotEmpty(message)) ? message : "网络连接错误");
                    listener.onError(code, (StringUtils.isNotEmpty(message)) ? message : "网络连接错误");
                }
            }
        };
    }

    /**
     * Reports a server-side failure. It reads msg from the body and toasts it only if the listener
     * opts in through showToastError. It then calls onError with 1006 when msg contains "重新登录" and
     * with -1 otherwise, so for example msg "请重新登录" yields onError(1006, msg).
     */
    private static void handleError(String json, OnLoadListener listener) {
        final String msg = GsonUtils.optString(json, "msg");
        if (StringUtils.isNotEmpty(msg) && listener != null && listener.showToastError()) {
            RxToast.error(msg);
        }
        if (listener != null) {
            if (msg.contains("重新登录")) {
                listener.onError(1006, msg);
            } else {
                listener.onError(-1, msg);
            }
        }
    }

    /**
     * Extracts the msg field from a response body, the same field that handleError reports.
     */
    public static String getInfo(String json) {
        return GsonUtils.optString(json, "msg");
    }

    /**
     * Endpoint URLs, each made of the getApi base plus a fixed path. They are computed once, when
     * Method is first initialized, so a later change to bike.api.base does not affect them.
     */
    public static class Method {
        public static final String REGISTER_AGREEMENT;
        public static final String Uploadcoord;
        public static final String AlipayrRiding;
        public static final String NewsDetail;
        public static final String token;
        public static final String CHECK_MOBILE_REGISTER;
        public static final String GET_SYSTEM_PARAMS;
        public static final String GET_VERIFICATION_CODE;
        public static final String USER_CREATE;
        public static final String USER_LOGIN;
        public static final String USER_INFO;
        public static final String UPDATE_USER_INFO;
        public static final String MODIFY_USER_MOBILE;
        public static final String RESET_PASSWORD;
        public static final String ALL_NEWS_LIST;
        public static final String PERSONAL_NEWS_LIST;
        public static final String BIKE_OWNER_LIST_ALL;
        public static final String BIKE_USER_BIND;
        public static final String BIKE_USER_BIND_OTHER;
        public static final String BIKE_TYPE_LIST;
        public static final String BIKE_TYPE_LIST2;
        public static final String BIKE_DETAIL_INFO;
        public static final String TRIP_DEVICE_RECORD_BY_DAY;
        public static final String TRIP_BIKE_RECORD_BETWEEN_TIME;
        public static final String AMAP_TRIP_BIKE_RECORD_BETWEEN_TIME;
        public static final String TRIPING_RECORD_BETWEEN_TIME;
        public static final String AMAP_TRIP_BIKE_RECORD_ID;
        public static final String SETTING_SHAKE;
        public static final String SETTING_MOVING_RADIUS;
        public static final String WARNING_REPORT_LIST;
        public static final String DEVICE_REMOTE_CONTROL;
        public static final String DEVICE_REMOTE_CONTROL_RESULT;
        public static final String GET_WEATHER_BY_CITYNAME;
        public static final String USER_INFO_SET;
        public static final String MINE_INSURE_LIST;
        public static final String INSURANCE_PRODUCT_LIST;
        public static final String INSURANCE_PRODUCT_LIST_NEW;
        public static final String CHECK_MEMMBER_AUTH;
        public static final String CREATE_NEW_INSURANCE;
        public static final String INSURANCE_DETAIL_BY_ID;
        public static final String RESUME_INSURANCE;
        public static final String CREATE_RECHARGE_ORDER;
        public static final String UPDATE_RECHARGE_ORDER;
        public static final String PAY_BUY_INSURANCE;
        public static final String PAY_SHOP_ORDER;
        public static final String PAY_USER_RECHARGE;
        public static final String BIKE_UNBIND;
        public static final String UPDATE_BIKE_NAME;
        public static final String BIKE_TYPE;
        public static final String BIKE_TRACE;
        public static final String BIKE_TRACE_LBS;
        public static final String QiDetail;
        public static final String CITY_LIST;

        static {
            // Every constant shares one base. For example, with bike.api.base set to a value B,
            // USER_LOGIN becomes B followed by /user/userComm/userLogin.
            REGISTER_AGREEMENT = Api.getApi() + "/userapi/reglogin/newsdetail";
            Uploadcoord = Api.getApi() + "/userapi/user/uploadcoord";
            AlipayrRiding = Api.getApi() + "/userapi/user/alipayriding";
            NewsDetail = Api.getApi() + "/userapi/news/detail";
            token = Api.getApi() + "/userapi/reglogin/gettoken";
            CHECK_MOBILE_REGISTER = Api.getApi() + "/user/userComm/findUserByPhone";
            GET_SYSTEM_PARAMS = Api.getApi() + "/common/parameter/getStartPageContent";
            GET_VERIFICATION_CODE = Api.getApi() + "/common/sms/captcha/send";
            USER_CREATE = Api.getApi() + "/user/userComm/createUser";
            USER_LOGIN = Api.getApi() + "/user/userComm/userLogin";
            USER_INFO = Api.getApi() + "/user/userComm/findUser";
            UPDATE_USER_INFO = Api.getApi() + "/user/userComm/updateUser";
            MODIFY_USER_MOBILE = Api.getApi() + "/user/userComm/updatePhone";
            RESET_PASSWORD = Api.getApi() + "/user/userComm/updatePassword";
            ALL_NEWS_LIST = Api.getApi() + "/platform/sysNotice/getAllSysNotice";
            PERSONAL_NEWS_LIST = Api.getApi() + "/platform/sysNotice/user/notice/app/receive";
            BIKE_OWNER_LIST_ALL = Api.getApi() + "/device/bicycle/list/all";
            BIKE_USER_BIND = Api.getApi() + "/device/bicycle/bind";
            BIKE_USER_BIND_OTHER = Api.getApi() + "/device/bicycle/bind/other";
            BIKE_TYPE_LIST = Api.getApi() + "/device/bicycleType/list";
            BIKE_TYPE_LIST2 = Api.getApi() + "/device/bicycleType/list/v2";
            BIKE_DETAIL_INFO = Api.getApi() + "/device/bicycleWithGps/detail/by/gpsId";
            TRIP_DEVICE_RECORD_BY_DAY = Api.getApi() + "/device/trip/record";
            TRIP_BIKE_RECORD_BETWEEN_TIME = Api.getApi() + "/device/bicycle/location/list";
            AMAP_TRIP_BIKE_RECORD_BETWEEN_TIME = Api.getApi() + "/device/bicycle/location/list/v2";
            TRIPING_RECORD_BETWEEN_TIME = Api.getApi() + "/device/bicycle/location/list/by/tripId";
            AMAP_TRIP_BIKE_RECORD_ID = Api.getApi() + "/device/bicycle/location/trace";
            SETTING_SHAKE = Api.getApi() + "/device/gps/warning/shake";
            SETTING_MOVING_RADIUS = Api.getApi() + "/device/gps/warning/moveRadius";
            WARNING_REPORT_LIST = Api.getApi() + "/device/warningReport/list";
            DEVICE_REMOTE_CONTROL = Api.getApi() + "/device/bicycle/control/by/ctrl";
            DEVICE_REMOTE_CONTROL_RESULT = Api.getApi() + "/device/bicycle/control/result";
            GET_WEATHER_BY_CITYNAME = Api.getApi() + "/platform/weather/getWeather";
            // Resolves to the same URL as UPDATE_USER_INFO.
            USER_INFO_SET = Api.getApi() + "/user/userComm/updateUser";
            MINE_INSURE_LIST = Api.getApi() + "/user/userComm/getInsurances";
            INSURANCE_PRODUCT_LIST = Api.getApi() + "/user/insuranceProduct/getInsuranceProducts";
            INSURANCE_PRODUCT_LIST_NEW = Api.getApi() + "/user/insuranceProduct/getInsuranceProductList";
            CHECK_MEMMBER_AUTH = Api.getApi() + "/user/userComm/findMembersList";
            CREATE_NEW_INSURANCE = Api.getApi() + "/user/insuranceProduct/AddInsuranceOrder";
            INSURANCE_DETAIL_BY_ID = Api.getApi() + "/user/insuranceProduct/getBikeInsuranceById";
            RESUME_INSURANCE = Api.getApi() + "/user/insuranceProduct/InsuranceRenewal";
            CREATE_RECHARGE_ORDER = Api.getApi() + "/user/recharge/app/save";
            UPDATE_RECHARGE_ORDER = Api.getApi() + "/user/insuranceProduct/updateBikeInsurance";
            PAY_BUY_INSURANCE = Api.getApi() + "/common/bikeInsurance/create/payOrder";
            PAY_SHOP_ORDER = Api.getApi() + "/common/dealerOrder/create/payOrder";
            PAY_USER_RECHARGE = Api.getApi() + "/common/userRecharge/create/payOrder";
            BIKE_UNBIND = Api.getApi() + "/device/bicycle/unbind";
            // Paths are used exactly as written, including their mixed /Bike, /bike and /Area
            // casing.
            UPDATE_BIKE_NAME = Api.getApi() + "/Bike/bikeEdit";
            BIKE_TYPE = Api.getApi() + "/bike/getBikeType";
            BIKE_TRACE = Api.getApi() + "/Bike/trace";
            BIKE_TRACE_LBS = Api.getApi() + "/Bike/getBikeGpsList";
            QiDetail = Api.getApi() + "/Bike/getBikeTripInfo";
            CITY_LIST = Api.getApi() + "/Area/getCityList";
        }
    }
}
