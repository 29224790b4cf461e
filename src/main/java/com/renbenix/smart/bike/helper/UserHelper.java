package com.renbenix.smart.bike.helper;

import com.fast.frame.ActivityFrame;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ActivityStack;
import com.fast.library.utils.StringUtils;
import com.google.gson.Gson;
import com.renbenix.smart.bike.bean.UserBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByMobile;

/**
 * The signed-in user: token, user id, mobile, the last fetched profile and the cached city list,
 * all kept in SpHelper's preferences.
 */
public class UserHelper {

    private static UserBean sUser;

    public static String getToken() {
        return SpHelper.getSp().getString(SpHelper.Key.TOKEN);
    }

    public static void saveToken(String token) {
        SpHelper.getSp().put(SpHelper.Key.TOKEN, token);
    }

    public static int getUserId() {
        return SpHelper.getSp().getInt(SpHelper.Key.USER_ID, 0);
    }

    public static void saveUserId(int userId) {
        SpHelper.getSp().put(SpHelper.Key.USER_ID, userId);
    }

    public static String getMobile() {
        return SpHelper.getSp().getString(SpHelper.Key.MOBILE);
    }

    public static void savMobile(String mobile) {
        SpHelper.getSp().put(SpHelper.Key.MOBILE, mobile);
    }

    /**
     * The profile saved by the last successful updateUserInfo, or null.
     */
    public static UserBean getUser() {
        if (sUser == null) {
            String json = SpHelper.getSp().getString(SpHelper.Key.USER_INFO);
            if (StringUtils.isNotEmpty(json)) {
                sUser = new Gson().fromJson(json, UserBean.class);
            }
        }
        return sUser;
    }

    private static void saveUser(UserBean user) {
        sUser = user;
        SpHelper.getSp().put(SpHelper.Key.USER_INFO, new Gson().toJson(user));
    }

    public static String getCityList() {
        return SpHelper.getSp().getString(SpHelper.Key.CITY_LIST_DATA);
    }

    public static void saveCityList(String cityList) {
        SpHelper.getSp().put(SpHelper.Key.CITY_LIST_DATA, cityList);
    }

    /**
     * Fetches the profile; on success it is saved before the listener hears of it, so getUser()
     * already returns it there. An answer that arrives after sign-out is not saved.
     */
    public static void updateUserInfo(final OnLoadListener<UserBean> listener) {
        Api.get().userInfo(new OnLoadListener<UserBean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(UserBean bean) {
                if (StringUtils.isNotEmpty(getToken())) {
                    saveUser(bean);
                }
                listener.onSuccess(bean);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public boolean showToastError() {
                return listener.showToastError();
            }
        });
    }

    /**
     * Forgets token, user id and profile, opens the SMS sign-in screen and closes every other one.
     * The mobile is kept.
     */
    public static void loginOut(ActivityFrame activity) {
        SpHelper.getSp().remove(SpHelper.Key.TOKEN);
        SpHelper.getSp().remove(SpHelper.Key.USER_ID);
        SpHelper.getSp().remove(SpHelper.Key.USER_INFO);
        sUser = null;
        RouterHelper.startSmartLoginByMobile(activity);
        ActivityStack.create().finishOtherActivity(ActivitySmartLoginByMobile.class);
    }

    /**
     * Leaves the app by finishing every open activity.
     */
    public static void appExit() {
        ActivityStack.create().finishAllActivity();
    }
}
