/*
 * Starts the app process: attachBaseContext installs MultiDex first, then onCreate records the
 * instance, creates the shared location helper, configures Bugly and its upgrade module,
 * initializes RxTool, installs a crash handler and tries to suppress the hidden-API warning. The
 * public static fields are process-wide storage that screens read and write to pass the phone
 * number, bound bikes, insurance choices, the GPS order and flags between each other, with no
 * synchronization. setHttpBuilder supplies the HTTP settings that the base FrameApp uses.
 */
package com.renbenix.smart.bike;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.renbenix.smart.bike.amap.AMapLocationHelper;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.InsuranceDetailBean;
import com.renbenix.smart.bike.bean.InsuranceProductBean;
import com.renbenix.smart.bike.request.OpenInsuranceRequest;
import com.renbenix.smart.bike.utils.LocalFileUncaughtExceptionHandler;
import com.fast.frame.FrameApp;
import com.fast.library.http.HttpConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxTool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明： 为 Application
 */

public class BikeApp extends FrameApp {

  /** 传递数据 参数共享 */
  public static String INPUT_MOBILE = "";

  public static String CONTACT_PHONE = "";

  //获取实时数据-获取所有绑定的车列表
  public static List<BoundBikeBean.DataBean.ListBean> gMineBoundBike = new ArrayList<>();

  public static InsuranceProductBean.DataBean mClickInsuranceBean;

  public static List<Map<Integer, String>> gpsInsuranceMapInfo = new ArrayList<>();

  public static boolean APP_DUBUG = false;

  public static OpenInsuranceRequest insuranceRequest = new OpenInsuranceRequest();



  // 购买了 GPS 的订单 id
  public static String GPS_ID = "";
  public static String GPS_CODE = "";
  public static double DEVICE_BUY_MONEY;

  //是否可以刷新跟踪状态
  public static boolean IS_CAN_REFRESH_TRACE_STATUS = true;

  // 是否已经绑定车辆
  public static boolean IS_HAS_BIND_BIKE = false;

  // 是否转了 GPS 坐标
  public static boolean IS_TRANSFORM_GPS = false;

  public static InsuranceDetailBean.DataBean mInsuranceDetailBean;

  /**
   * 替换成您在Bugly平台申请的App ID
   */
  private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

  @Override
  public void onCreate() {
    super.onCreate();
    mApplication = this;
    // Must run before LocationHelper is used, because AMapLocationHelper.get only returns the
    // instance created here and is null until then.
    AMapLocationHelper.init(this);
    Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);

    Beta.showInterruptedStrategy = true;
    Beta.enableNotification = true;
    Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    RxTool.init(this);

    /**
     * 当程序闪退时，保存出错信息
     */
    Thread.setDefaultUncaughtExceptionHandler(new LocalFileUncaughtExceptionHandler(this,
        Thread.getDefaultUncaughtExceptionHandler()));

    //屏蔽隐藏 API 的警告弹窗
    disableAPIDialog();
  }

  //通过反射将 ActivityThread.mHiddenApiWarningShown 置为 true，屏蔽隐藏 API 的警告弹窗
  private void disableAPIDialog(){
    // Any reflection failure, such as the class or field not existing on the running Android
    // version, is printed and ignored, so startup continues.
    try {
      Class clazz = Class.forName("android.app.ActivityThread");
      Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
      currentActivityThread.setAccessible(true);
      Object activityThread = currentActivityThread.invoke(null);
      Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
      mHiddenApiWarningShown.setAccessible(true);
      mHiddenApiWarningShown.setBoolean(activityThread, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected HttpConfig.Builder setHttpBuilder() {
    HttpConfig.Builder builder = new HttpConfig.Builder();
    builder.setTrustAll(false);
    builder.setDebug(BuildConfig.AppDebug);
    return builder;
  }


  private static BikeApp mApplication;

  /**
   * Returns the instance stored in onCreate; only if onCreate has not run yet does it construct a
   * BikeApp with no attached context.
   */
  public static BikeApp getApplication() {
    if (mApplication == null) mApplication = new BikeApp();
    return mApplication;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed here, before onCreate, so classes in secondary dex files can be loaded during the
    // rest of startup.
    MultiDex.install(this);
  }

}
