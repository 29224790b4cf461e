/*
 * Each backend request the app makes goes through a method here that returns nothing and reports
 * its result only through the caller's OnLoadListener. Every method follows one path: it gets
 * request parameters from a caller-built request, a request factory, an empty request or an
 * anonymous BaseRequest. It then sends them with HttpUtils as a GET or POST to an Api.Method
 * constant or an Api-built URL. The callback comes from Api and either hands over the raw response
 * string or parses it into the named bean class. The class keeps no state of its own; a few
 * methods read static values from UserHelper or LocationHelper at the moment the request is built.
 * The news and agreement calls add the private wrapper listener, which pulls one JSON field out of
 * the string response before handing a bean to the caller.
 */
package com.renbenix.smart.bike.common.http;

import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.bean.AliPayBean;
import com.renbenix.smart.bike.bean.AmapTripRecordBetweenTimeBean;
import com.renbenix.smart.bike.bean.BikeBean;
import com.renbenix.smart.bike.bean.BikeBrandType;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.bean.BikeTypeBean;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.CreateInsuranceSuccessBean;
import com.renbenix.smart.bike.bean.InsuranceDetailBean;
import com.renbenix.smart.bike.bean.InsuranceProductBean;
import com.renbenix.smart.bike.bean.LoginRespBean;
import com.renbenix.smart.bike.bean.MemmberBean;
import com.renbenix.smart.bike.bean.MineInsuranceBean;
import com.renbenix.smart.bike.bean.NewsBean;
import com.renbenix.smart.bike.bean.NewsList;
import com.renbenix.smart.bike.bean.PayResultBean;
import com.renbenix.smart.bike.bean.PayWechatResultBean;
import com.renbenix.smart.bike.bean.QiDetail;
import com.renbenix.smart.bike.bean.RechargeSuccessBean;
import com.renbenix.smart.bike.bean.SingleNewsList;
import com.renbenix.smart.bike.bean.SystemParamsBean;
import com.renbenix.smart.bike.bean.TripRecordBetweenTimeBean;
import com.renbenix.smart.bike.bean.TripRecordByDayBean;
import com.renbenix.smart.bike.bean.UserBean;
import com.renbenix.smart.bike.bean.WarningReportBean;
import com.renbenix.smart.bike.bean.WeatherForcast;
import com.renbenix.smart.bike.bean.WeatherLive;
import com.renbenix.smart.bike.bean.WeatherResult;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.request.BikeBindRequest;
import com.renbenix.smart.bike.request.EmptyRequest;
import com.renbenix.smart.bike.request.InsuranceListRequest;
import com.renbenix.smart.bike.request.LoginReginfoRequest;
import com.renbenix.smart.bike.request.OpenInsuranceRequest;
import com.renbenix.smart.bike.request.RechargeTelRequest;
import com.renbenix.smart.bike.request.RemoteControlRequest;
import com.renbenix.smart.bike.request.TripRecordRequest;
import com.renbenix.smart.bike.request.UniqimeiRequest;
import com.renbenix.smart.bike.request.UpdateInsuranceRequest;
import com.renbenix.smart.bike.request.WarningReportRequest;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.HttpUtils;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.GsonUtils;

/**
 * The class has no fields and no constructor of its own, so one instance can serve any number of
 * calls. Each method stands alone, and no call depends on another having run first.
 */
public class OnlineDataCenter {

    public void getToken(OnLoadListener<String> listener) {
        // A new UniqimeiRequest is built on every call, and the response reaches the listener as a
        // raw string with no bean parsing.
        HttpUtils.post(Api.Method.token, new UniqimeiRequest().getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    // 冲电历程
    public void qiDetail(String tripId, OnLoadListener<QiDetail> listener) {
        // The anonymous subclass captures tripId, which Java allows only because the parameter is
        // never reassigned in this method (effectively final).
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                addParams("trip_id", tripId);
            }
        };
        // Unlike the string-callback methods, the response is handed to getModeCallBack with
        // QiDetail.class, so the listener receives a parsed bean instead of text.
        HttpUtils.post(Api.Method.QiDetail, request.getReqeustParams(),
                Api.getModeCallBack(QiDetail.class, listener));
    }

    // ------------------------updatePersonalInfo---------------------------------------------
    public void updatePersonalInfo(LoginReginfoRequest request,
                                   OnLoadListener<String> listener) {
        // A call whose argument has the static type LoginReginfoRequest binds to this overload and
        // goes to UPDATE_USER_INFO. A caller holding a plain BaseRequest reaches the other
        // overload, which posts to USER_INFO_SET.
        HttpUtils.post(Api.Method.UPDATE_USER_INFO, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * The id is an int and is sent as its decimal text, so 7 goes out as "7".
     */
    public void news(final int id, OnLoadListener<NewsBean> listener) {
        // The response is requested as a string and passed through WrapperOnloadListener with key
        // "news". The caller therefore receives only the NewsBean parsed from that field, or an
        // error with code -1 if it is missing or fails to parse.
        HttpUtils.post(Api.Method.NewsDetail, new BaseRequest(null) {
            @Override
            public void add(RequestParams params) {
                addParams("id", String.valueOf(id));
            }
        }.getReqeustParams(), Api.getStringCallBack(new WrapperOnloadListener<>(listener, "news", NewsBean.class)));
    }

    /**
     * The request and unwrapping match news exactly, including the "news" key; only the endpoint
     * differs, REGISTER_AGREEMENT instead of NewsDetail.
     */
    public void agreement(final int id, OnLoadListener<NewsBean> listener) {
        HttpUtils.post(Api.Method.REGISTER_AGREEMENT, new BaseRequest(null) {
            @Override
            public void add(RequestParams params) {
                addParams("id", String.valueOf(id));
            }
        }.getReqeustParams(), Api.getStringCallBack(new WrapperOnloadListener<>(listener, "news", NewsBean.class)));
    }

    /**
     * The endpoint is called with the parameters from EmptyRequest only, so this method adds no
     * coordinates of its own, and the reply reaches the listener as raw text.
     */
    public void uploadCoord(OnLoadListener<String> listener) {
        HttpUtils.post(Api.Method.Uploadcoord, EmptyRequest.get().getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * The id is turned into text with String.valueOf before it is posted, and the reply is parsed
     * into an AliPayBean for the listener.
     */
    public void alipay(final int id, OnLoadListener<AliPayBean> listener) {
        HttpUtils.post(Api.Method.AlipayrRiding, new BaseRequest(null) {
            @Override
            public void add(RequestParams params) {
                addParams("id", String.valueOf(id));
            }
        }.getReqeustParams(),
                Api.getModeCallBack(AliPayBean.class, listener));
    }

    // -----------------------系统参数-----------------------------------------
    /**
     * 获得系统参数(广告、各项配置等)
     *
     * @param listener
     */
    public void getSystemParams(OnLoadListener<SystemParamsBean> listener) {
        // This is one of the few GET calls here. Parameters come from EmptyRequest, and the reply
        // is parsed into a SystemParamsBean.
        HttpUtils.get(Api.Method.GET_SYSTEM_PARAMS, EmptyRequest.get().getReqeustParams(),
                Api.getModeCallBack(SystemParamsBean.class, listener));
    }

    // ----------------------------登录注册方法-------------------------------------------
    /**
     * 获取手机验证码&设置密码 以及通过手机修改密码接口
     *
     * @param request
     * @param listener
     */
    public void getSMSCode(BaseRequest request, OnLoadListener<String> listener) {
        // The caller builds the request, so the method only fixes the endpoint and gives back the
        // raw string reply.
        HttpUtils.post(Api.Method.GET_VERIFICATION_CODE, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 检查手机是否注册
     *
     * @param request
     * @param listener
     */
    public void checkMobileRegister(BaseRequest request,
                                    OnLoadListener<String> listener) {
        // The check is sent as a GET with the caller's parameters, and the listener receives the
        // unparsed string.
        HttpUtils.get(Api.Method.CHECK_MOBILE_REGISTER, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    public void createUser(BaseRequest request, OnLoadListener<String> listener) {
        // The caller's parameters are posted unchanged to USER_CREATE, and the reply is passed on
        // as a string.
        HttpUtils.post(Api.Method.USER_CREATE, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    public void mobileLogin(BaseRequest request,
                            OnLoadListener<LoginRespBean> listener) {
        // The login reply is parsed into LoginRespBean, so the listener gets a typed object rather
        // than text.
        HttpUtils.post(Api.Method.USER_LOGIN, request.getReqeustParams(),
                Api.getModeCallBack(LoginRespBean.class, listener));
    }

    public void changeMobile(BaseRequest request,
                             OnLoadListener<String> listener) {
        // The caller-built parameters go to MODIFY_USER_MOBILE, and the listener gets the string
        // reply.
        HttpUtils.post(Api.Method.MODIFY_USER_MOBILE, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    public void resetPassword(BaseRequest request,
                              OnLoadListener<String> listener) {
        // The method adds nothing to the caller's request; it posts to RESET_PASSWORD and passes
        // the string reply through.
        HttpUtils.post(Api.Method.RESET_PASSWORD, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    // ---------------------消息接口相关------------------------------------------------
    /**
     * 获得所有消息列表
     *
     * @param request
     * @param listener
     */
    public void getAllNewsList(BaseRequest request,
                               OnLoadListener<NewsList> listener) {
        // The caller supplies the request, and the reply is parsed into NewsList before it reaches
        // the listener.
        HttpUtils.post(Api.Method.ALL_NEWS_LIST, request.getReqeustParams(),
                Api.getModeCallBack(NewsList.class, listener));
    }

    /**
     * 私信列表
     *
     * @param request
     * @param listener
     */
    public void getPersonalMessageList(BaseRequest request,
                                       OnLoadListener<SingleNewsList> listener) {
        // This works the same way as getAllNewsList but targets PERSONAL_NEWS_LIST and parses into
        // SingleNewsList.
        HttpUtils.post(Api.Method.PERSONAL_NEWS_LIST, request.getReqeustParams(),
                Api.getModeCallBack(SingleNewsList.class, listener));
    }

    // ------------------------车辆type结构接口--------------------------------------------
    /**
     * 获取车品牌/型号 数据列表(注册的时候用)
     *
     * @param listener
     */
    public void getBrandBikeType(OnLoadListener<BikeBrandType> listener) {
        // Parameters come from EmptyRequest, and the reply is parsed into BikeBrandType.
        HttpUtils.post(Api.Method.BIKE_TYPE_LIST, EmptyRequest.get()
                        .getReqeustParams(),
                Api.getModeCallBack(BikeBrandType.class, listener));
    }

    // 获取车品牌/型号 数据列表(注册的时候用) 第二版品牌与型号
    public void getBrandBikeTypeVer2(OnLoadListener<BikeBrandType> listener) {
        // Request and bean type match getBrandBikeType; only the endpoint differs,
        // BIKE_TYPE_LIST2.
        HttpUtils.post(Api.Method.BIKE_TYPE_LIST2, EmptyRequest.get()
                        .getReqeustParams(),
                Api.getModeCallBack(BikeBrandType.class, listener));
    }

    // ---------------------车 主相关--------------------------------------------
    /**
     * 车主所有的车辆列表
     *
     * @param listener
     */
    public void getOwnerBikeList(OnLoadListener<BoundBikeBean> listener) {
        // The list is fetched with empty request parameters and parsed into BoundBikeBean.
        HttpUtils.post(Api.Method.BIKE_OWNER_LIST_ALL, EmptyRequest.get()
                        .getReqeustParams(),
                Api.getModeCallBack(BoundBikeBean.class, listener));
    }

    /**
     * 查表每日密集轨迹
     *
     * @param bikeId
     * @param listener
     */
    public void getBikeTripRecordByDay(String bikeId, String date, String gpsCode, String tripId, OnLoadListener<TripRecordByDayBean> listener) {
        // The factory receives bikeId, date and tripId, but not gpsCode, which is set afterwards
        // on the returned object.
        TripRecordRequest request = TripRecordRequest.tripRecordByDay(bikeId,
                date, tripId);
        // gpsCode is assigned before getReqeustParams is called two lines below, so any use of the
        // field while the parameters are assembled already sees the caller's value.
        request.gpsCode = gpsCode;
        // The reply is parsed into TripRecordByDayBean.
        HttpUtils.post(Api.Method.TRIP_DEVICE_RECORD_BY_DAY, request.getReqeustParams(),
                Api.getModeCallBack(TripRecordByDayBean.class, listener));
    }

    /**
     * 查表行程信息
     *
     * @param id
     * @param listener
     */
    public void getTripLocationRecord(int id, String startTime, String endTime,
                                      OnLoadListener<TripRecordBetweenTimeBean> listener) {
        // The numeric id is converted to text with String.valueOf before it is passed to the
        // between-time factory, together with the two time strings as given.
        TripRecordRequest request = TripRecordRequest.tripRecordBetweenTime(
                String.valueOf(id), startTime, endTime);
        HttpUtils.post(Api.Method.TRIP_BIKE_RECORD_BETWEEN_TIME, request.getReqeustParams(),
                Api.getModeCallBack(TripRecordBetweenTimeBean.class, listener));
    }

    /**
     * The request is built exactly as in getTripLocationRecord, but it is sent to
     * AMAP_TRIP_BIKE_RECORD_BETWEEN_TIME and parsed into AmapTripRecordBetweenTimeBean.
     */
    public void getAmapTripLocationRecord(int id, String startTime, String endTime,
                                          OnLoadListener<AmapTripRecordBetweenTimeBean> listener) {
        TripRecordRequest request = TripRecordRequest.tripRecordBetweenTime(String.valueOf(id), startTime, endTime);
        HttpUtils.post(Api.Method.AMAP_TRIP_BIKE_RECORD_BETWEEN_TIME, request.getReqeustParams(),
                Api.getModeCallBack(AmapTripRecordBetweenTimeBean.class, listener));
    }

    //行程中实时轨迹追踪轨迹
    public void getTripingGPSRecord(int tripId, OnLoadListener<AmapTripRecordBetweenTimeBean> listener) {
        // Only the trip id, as text, goes into the request. The reply shares the
        // AmapTripRecordBetweenTimeBean type with the between-time call above.
        TripRecordRequest request = TripRecordRequest.tripingRecord(String.valueOf(tripId));
        HttpUtils.post(Api.Method.TRIPING_RECORD_BETWEEN_TIME, request.getReqeustParams(),
                Api.getModeCallBack(AmapTripRecordBetweenTimeBean.class, listener));
    }

    // -----------------------车辆相关-----------------------------------------
    /**
     * 根据设备id,查看车辆交互信息
     *
     * @param gpsId
     * @param listener
     */
    public void getBikeInfo(final String gpsId, OnLoadListener<BikeInfo> listener) {
        // This anonymous request writes straight into the params map it is given with params.put,
        // while some other methods here call addParams instead.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                // The key is sent as "gpsId", even though the result describes the bike behind
                // that device.
                params.put("gpsId", gpsId);
            }
        };
        HttpUtils.post(Api.Method.BIKE_DETAIL_INFO, request.getReqeustParams(),
                Api.getModeCallBack(BikeInfo.class, listener));
    }

    /**
     * 该用户绑定的车辆与其他用户绑定的车辆列表
     *
     * @param request
     * @param listener
     */
    public void bindOther(BaseRequest request, OnLoadListener<String> listener) {
        // The caller's request is posted to BIKE_USER_BIND_OTHER, and the string reply is passed
        // on.
        HttpUtils.post(Api.Method.BIKE_USER_BIND_OTHER, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 车主绑定车辆
     *
     * @param request
     * @param listener
     */
    public void bindBikeInfo(BikeBindRequest request, OnLoadListener<String> listener) {
        // The method takes a BikeBindRequest rather than any BaseRequest, so binding parameters
        // must come from that type.
        HttpUtils.post(Api.Method.BIKE_USER_BIND, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    // -----------------------保险-----------------------------------------
    /**
     * 获取车主保险列表
     *
     * @param listener
     */
    public void getOwnerInsureList(final String phone, OnLoadListener<MineInsuranceBean> listener) {
        // The phone number is captured from the parameter, not read from UserHelper as userInfo
        // does.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                params.put("phone", phone);
            }
        };
        HttpUtils.post(Api.Method.MINE_INSURE_LIST, request.getReqeustParams(),
                Api.getModeCallBack(MineInsuranceBean.class, listener));
    }

    /**
     * 获取保险产品列表
     *
     * @param listener
     */
    public void getInsureProductList(OnLoadListener<InsuranceProductBean> listener) {
        // The parameters come from InsuranceListRequest.get(), and the reply is parsed into
        // InsuranceProductBean.
        HttpUtils.post(Api.Method.INSURANCE_PRODUCT_LIST, InsuranceListRequest.get().getReqeustParams(),
                Api.getModeCallBack(InsuranceProductBean.class, listener));
    }
    /**
     * 更新的保险接口
     */
    public void getInsureProductListNew(OnLoadListener<InsuranceProductBean> listener) {
        // Request source and bean type match getInsureProductList; only the endpoint,
        // INSURANCE_PRODUCT_LIST_NEW, differs.
        HttpUtils.post(Api.Method.INSURANCE_PRODUCT_LIST_NEW, InsuranceListRequest.get().getReqeustParams(),
                Api.getModeCallBack(InsuranceProductBean.class, listener));
    }

    /**
     * 检验骑士卡是否认证并返回骑士姓名与身份证号
     *
     * @param mobile
     * @param listener
     */
    public void checkMemmberAuthed(final String mobile,
                                   OnLoadListener<MemmberBean> listener) {
        // Here the phone goes in through addParams under the key "phone", and the reply is parsed
        // into MemmberBean.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                addParams("phone", mobile);
            }
        };
        HttpUtils.post(Api.Method.CHECK_MEMMBER_AUTH, request.getReqeustParams(),
                Api.getModeCallBack(MemmberBean.class, listener));

    }

    /**
     * The OpenInsuranceRequest is posted to CREATE_NEW_INSURANCE, and the listener receives a
     * CreateInsuranceSuccessBean.
     */
    public void saveInsuranceOrder(OpenInsuranceRequest request,
                                   OnLoadListener<CreateInsuranceSuccessBean> listener) {
        HttpUtils.post(Api.Method.CREATE_NEW_INSURANCE, request.getReqeustParams(),
                Api.getModeCallBack(CreateInsuranceSuccessBean.class, listener));
    }

    // 重新发起投保
    public void resumeInsuranceOrder(OpenInsuranceRequest request,
                                     OnLoadListener<CreateInsuranceSuccessBean> listener) {
        // It takes the same request and bean types as saveInsuranceOrder, but it posts to
        // RESUME_INSURANCE.
        HttpUtils.post(Api.Method.RESUME_INSURANCE, request.getReqeustParams(),
                Api.getModeCallBack(CreateInsuranceSuccessBean.class, listener));
    }

    /**
     * 调用保险pingpp支付之前，保存支付方式，保险类型。
     *
     * @param request
     * @param listener
     */
    public void updateInsuranceOrder(UpdateInsuranceRequest request,
                                     OnLoadListener<String> listener) {
        // The request is posted to Api.Method.UPDATE_RECHARGE_ORDER, and the listener gets the raw
        // string reply.
        HttpUtils.post(Api.Method.UPDATE_RECHARGE_ORDER, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 通过保险id获取保险详情
     *
     * @param id
     * @param listener
     */
    public void getInsuranceById(final int id,
                                 OnLoadListener<InsuranceDetailBean> listener) {
        // The id is captured from the final parameter and sent under the key "id".
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                // Concatenating with an empty string turns the int into its decimal text, so 42 is
                // sent as "42".
                params.put("id", id + "");
            }
        };
        HttpUtils.post(Api.Method.INSURANCE_DETAIL_BY_ID, request.getReqeustParams(),
                Api.getModeCallBack(InsuranceDetailBean.class, listener));

    }

    public void createRechargeOrder(RechargeTelRequest request,
                                    OnLoadListener<RechargeSuccessBean> listener) {
        // The RechargeTelRequest parameters go to CREATE_RECHARGE_ORDER, and the reply is parsed
        // into RechargeSuccessBean.
        HttpUtils.post(Api.Method.CREATE_RECHARGE_ORDER, request.getReqeustParams(),
                Api.getModeCallBack(RechargeSuccessBean.class, listener));

    }

    public void buyInsuranceCreatePayOrder(BaseRequest request,
                                           OnLoadListener<PayResultBean> listener) {
        // This posts to PAY_BUY_INSURANCE and parses the reply into PayResultBean.
        HttpUtils.post(Api.Method.PAY_BUY_INSURANCE, request.getReqeustParams(),
                Api.getModeCallBack(PayResultBean.class, listener));

    }

    public void buyInsuranceByWechatPayOrder(BaseRequest request,
                                             OnLoadListener<PayWechatResultBean> listener) {
        // It uses the same PAY_BUY_INSURANCE endpoint as buyInsuranceCreatePayOrder; only the bean
        // class, PayWechatResultBean, differs. The caller's request must therefore carry whatever
        // tells the server which payment result to return.
        HttpUtils.post(Api.Method.PAY_BUY_INSURANCE, request.getReqeustParams(),
                Api.getModeCallBack(PayWechatResultBean.class, listener));

    }

    // ------------------冲电-----------------------------------------------

    /**
     * 方案2相关借口
     *
     * @param request
     * @param listener
     */
    public void rechargeTelForDevice(BaseRequest request,
                                     OnLoadListener<PayResultBean> listener) {
        // The caller's request is posted to PAY_USER_RECHARGE, and the reply is parsed into
        // PayResultBean.
        HttpUtils.post(Api.Method.PAY_USER_RECHARGE, request.getReqeustParams(),
                Api.getModeCallBack(PayResultBean.class, listener));
    }

    public void rechargeTelByWechatForDevice(BaseRequest request,
                                             OnLoadListener<PayWechatResultBean> listener) {
        // It shares PAY_USER_RECHARGE with rechargeTelForDevice and differs only in parsing the
        // reply as PayWechatResultBean.
        HttpUtils.post(Api.Method.PAY_USER_RECHARGE, request.getReqeustParams(),
                Api.getModeCallBack(PayWechatResultBean.class, listener));
    }

    // ---------------------------------------------------------------------------------------
    /**
     * 车主删除车辆
     *
     * @param request
     * @param listener
     */
    public void bikeUnbind(BaseRequest request,
                           OnLoadListener<String> listener) {
        // The caller's request is posted to BIKE_UNBIND, and the listener gets the string reply.
        HttpUtils.post(Api.Method.BIKE_UNBIND, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 车子远程控制设防
     */
    public void bikeFortify(String bikeId, OnLoadListener<String> listener) {
        // The setFortify factory chooses the action. Fortify, cancel-fortify and tracking all post
        // to the same DEVICE_REMOTE_CONTROL endpoint.
        RemoteControlRequest request = RemoteControlRequest.setFortify(bikeId);
        HttpUtils.post(Api.Method.DEVICE_REMOTE_CONTROL, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    public void bikeCancelFortify(String bikeId, OnLoadListener<String> listener) {
        // Only the factory differs from bikeFortify: cancelFortify builds the request, and the
        // endpoint and string callback are the same.
        RemoteControlRequest request = RemoteControlRequest.cancelFortify(bikeId);
        HttpUtils.post(Api.Method.DEVICE_REMOTE_CONTROL, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 车托追踪
     */
    public void bikeTracking(String bikeId, boolean tracking,
                             OnLoadListener<String> listener) {
        // The flag picks the factory: true builds a tracking request and false a cancelTracking
        // request, both for the same bikeId.
        RemoteControlRequest request = tracking ? RemoteControlRequest
                .tracking(bikeId) : RemoteControlRequest.cancelTracking(bikeId);
        // Either request goes to DEVICE_REMOTE_CONTROL, so the server tells start from stop only
        // by the parameters the factory wrote.
        HttpUtils.post(Api.Method.DEVICE_REMOTE_CONTROL, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 移动半径报警
     */
    public void bikeWarnRaduis(final String gpsId, final String radius,
                               OnLoadListener<String> listener) {
        // Both values are captured as strings, so the radius is sent exactly as the caller
        // formatted it.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                params.put("gpsId", gpsId);
                params.put("radius", radius);
            }
        };
        HttpUtils.post(Api.Method.SETTING_MOVING_RADIUS, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 设置是否开启震动报警
     */
    public void bikeWarnShake(final String gpsId, final int isOpen,
                              OnLoadListener<String> listener) {
        // isOpen is an int flag chosen by the caller, and no range check is done here.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                params.put("gpsId", gpsId);
                // The int is passed to params.put as it is, not converted to text first as the id
                // methods do.
                params.put("isOpen", isOpen);
            }
        };
        HttpUtils.post(Api.Method.SETTING_SHAKE, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 获得远程控制交互请求的结果
     */
    public void remoteControlResult(final String msgId,
                                    OnLoadListener<String> listener) {
        // The msgId from an earlier remote-control reply is needed to ask for that command's
        // outcome.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                // The key is spelled "msgID" with a capital D, while the parameter name uses
                // lowercase.
                params.put("msgID", msgId);
            }
        };
        HttpUtils.post(Api.Method.DEVICE_REMOTE_CONTROL_RESULT,
                request.getReqeustParams(), Api.getStringCallBack(listener));
    }

    /**
     * 获得设备的报警历史列表
     */
    public void getWarningReportList(WarningReportRequest request,
                                     OnLoadListener<WarningReportBean> listener) {
        // The WarningReportRequest carries the paging or filter values, and the reply is parsed
        // into WarningReportBean.
        HttpUtils.post(Api.Method.WARNING_REPORT_LIST, request.getReqeustParams(),
                Api.getModeCallBack(WarningReportBean.class, listener));
    }

    // ----------------------个人中心-------------------------------------------------------------
    /**
     * 获得用户信息
     */
    public void userInfo(OnLoadListener<UserBean> listener) {
        // The phone number is not passed in; it is read from UserHelper.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                // UserHelper.getMobile() is read inside add, so the number sent is whatever
                // UserHelper returns when the parameters are built.
                params.put("phone", UserHelper.getMobile());
            }
        };
        // The user's details are requested with a GET, and the reply is parsed into UserBean.
        HttpUtils.get(Api.Method.USER_INFO, request.getReqeustParams(),
                Api.getModeCallBack(UserBean.class, listener));
    }

    /**
     * 用户保存修改个人资料
     *
     * @param request
     * @param listener
     */
    public void updatePersonalInfo(BaseRequest request,
                                   OnLoadListener<String> listener) {

        // This overload is reached when the argument's static type is BaseRequest rather than
        // LoginReginfoRequest. It posts to USER_INFO_SET, not UPDATE_USER_INFO.
        HttpUtils.post(Api.Method.USER_INFO_SET, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 保存修改车辆名称或为我的车
     */
    public void updateBikeName(BaseRequest request, OnLoadListener<String> listener) {
        // The caller-built request is posted to UPDATE_BIKE_NAME, and the reply is passed back as
        // a string.
        HttpUtils.post(Api.Method.UPDATE_BIKE_NAME, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

//------------------------------天气相关-----------------------------------------------------------
    /**
     * 天气
     *
     * @param listener
     */
    public void getWeatherInfo(OnLoadListener<String> listener) {
        // The city comes from the static LocationHelper.cityName, not from a parameter, so the
        // result depends on what location code stored there before the call.
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                // Whatever LocationHelper.cityName holds at this point is sent, including any
                // value left from an earlier location.
                addParams("cityName", LocationHelper.cityName);
            }
        };
        HttpUtils.get(Api.Method.GET_WEATHER_BY_CITYNAME, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * The caller gives the full URL rather than an Api.Method constant. The reply goes through
     * getWeatherModeCallBack instead of getModeCallBack before it is parsed into WeatherResult.
     */
    public void weatherForcastData(String url, OnLoadListener<WeatherResult> listener) {
        HttpUtils.get(url, EmptyRequest.get().getReqeustParams(),
                Api.getWeatherModeCallBack(WeatherResult.class, listener));
    }

    /**
     * 城市列表
     *
     * @param listener
     */
    public void cityDataList(OnLoadListener<String> listener) {
        // The city list is fetched with empty parameters, and the raw string reply goes to the
        // listener.
        HttpUtils.post(Api.Method.CITY_LIST, EmptyRequest.get().getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    /**
     * 天气
     *
     * @param listener
     */
    public void weatherLive(OnLoadListener<WeatherLive> listener) {
        // The URL is built by Api.amapWeatherLives from the static LocationHelper.geoAdCode read
        // at call time, and the query parameters come from EmptyRequest.
        HttpUtils.get(Api.amapWeatherLives(LocationHelper.geoAdCode),
                EmptyRequest.get().getReqeustParams(),
                Api.getModeCallBack(WeatherLive.class, listener));
    }

    /**
     * 天气
     *
     * @param listener
     */
    public void weatherForcast(OnLoadListener<WeatherForcast> listener) {
        // This works like weatherLive but builds the URL with Api.amapWeatherForcast and parses
        // into WeatherForcast.
        HttpUtils.get(Api.amapWeatherForcast(LocationHelper.geoAdCode),
                EmptyRequest.get().getReqeustParams(),
                Api.getModeCallBack(WeatherForcast.class, listener));
    }

    /**
     * 获得车辆类型
     */
    public void getBikeType(OnLoadListener<BikeTypeBean> listener) {
        // An empty request is posted to BIKE_TYPE, and the reply is parsed into BikeTypeBean.
        HttpUtils.post(Api.Method.BIKE_TYPE, EmptyRequest.get().getReqeustParams(),
                Api.getModeCallBack(BikeTypeBean.class, listener));
    }

    /**
     * 车子追踪
     *
     * @param bikeId
     * @param listener
     */
    public void traceBikeLastLocation(final String bikeId, OnLoadListener<BikeBean> listener) {
        // The bike id is captured from the final parameter and sent under the key "bike_id".
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                params.put("bike_id", bikeId);
            }
        };
        // The last-location reply is parsed into BikeBean.
        HttpUtils.post(Api.Method.BIKE_TRACE, request.getReqeustParams(),
                Api.getModeCallBack(BikeBean.class, listener));

    }

    /**
     * Both "bike_id" and "id" are sent as given strings, and the reply stays a raw string for the
     * caller to read.
     */
    public void traceBikeLbsLocation(final String bikeId, final String id,
                                     OnLoadListener<String> listener) {
        BaseRequest request = new BaseRequest() {
            @Override
            public void add(RequestParams params) {
                params.put("bike_id", bikeId);
                params.put("id", id);
            }
        };
        HttpUtils.post(Api.Method.BIKE_TRACE_LBS, request.getReqeustParams(),
                Api.getStringCallBack(listener));
    }

    // Reads the JSON field named by key and hands it to the wrapped listener as a bean
    private class WrapperOnloadListener<T> extends OnLoadListener<String> {

        /**
         * This is the caller's listener. Every callback checks it for null first, so a null
         * listener makes the wrapper discard all events.
         */
        private OnLoadListener<T> listener;
        /**
         * This is the top-level JSON field whose contents are parsed; news and agreement both pass
         * "news".
         */
        private String key;
        /**
         * This is the bean class that Gson parsing of the extracted field produces.
         */
        private Class<T> clazz;

        /**
         * The listener, key and class are stored as given, with no checks. The class is
         * non-static, so each wrapper also keeps a reference to the OnlineDataCenter that created
         * it.
         */
        public WrapperOnloadListener(OnLoadListener<T> listener, String key, Class<T> clazz) {
            this.listener = listener;
            this.key = key;
            this.clazz = clazz;
        }

        @Override
        public void onStart() {
            // The start event is forwarded unchanged when a listener exists.
            if (listener != null)
                listener.onStart();
        }

        @Override
        public void onError(int code, String message) {
            // Errors from the transport and errors raised by onSuccess below both arrive here and
            // reach the caller the same way.
            if (listener != null)
                listener.onError(code, message);
        }

        @Override
        public void onFinish() {
            // Finish is forwarded when a listener exists, whatever the success or error outcome.
            if (listener != null)
                listener.onFinish();
        }

        @Override
        public void onSuccess(String json) {
            try {
                // First optString takes the text under key from the whole response, then toBean
                // turns that text into clazz.
                T value = GsonUtils.toBean(GsonUtils.optString(json, key), clazz);


                // A null result counts as failure and is reported through this wrapper's own
                // onError with code -1, so the caller never gets onSuccess(null).
                if (value != null) {
                    if (listener != null)
                        listener.onSuccess(value);
                } else
                    onError(-1, "数据为空");

            } catch (Exception e) {
                // Any exception during extraction, parsing or the caller's own onSuccess is caught
                // and reported as onError with code -1 and the exception message, which may be
                // null.
                onError(-1, e.getMessage());
            }
        }
    }
}
