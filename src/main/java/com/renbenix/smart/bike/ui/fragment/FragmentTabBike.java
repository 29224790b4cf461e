/*
 * Shows the selected bound bike: its name and serial, battery voltage, remaining insurance days,
 * GPS and GSM signal, lock and tracking state, and a map marker at its last position, along with a
 * two-day weather card. On first visibility it sets up the map and requests both the bike list and
 * the weather. onResume and refreshSelectBike request the list again. Each list response rebuilds
 * dropBeans, and setBikeBaseInfo reads the entry at currCheckedPos, stores mBikeId, mGPSId and
 * mGpsCode, then starts the insurance and detail requests that use them. Lock, unlock and tracking
 * commands save the returned msgID in mStrMsgId and poll once, 2.5 seconds later, before flipping
 * the local flag.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.amap.AMapLocationInfo;
import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.DropBean;
import com.renbenix.smart.bike.bean.MineInsuranceBean;
import com.renbenix.smart.bike.bean.WeatherResult;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.ui.view.DropDownMenuView;
import com.renbenix.smart.bike.utils.CCLog;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.renbenix.smart.bike.utils.GlideLoader;
import com.renbenix.smart.bike.utils.WeatherUtils;
import com.renbenix.smart.bike.utils.XUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.NiceDialog;
import com.fast.frame.dialog.ViewConvertListener;
import com.fast.frame.dialog.ViewHolder;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnDismissListener;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.heiko.dropwidget.DropAdapter;
import com.heiko.dropwidget.DropBeanFlag;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆概述页面
 */
@ContentView(R.layout.fragment_tab_bike_baseinfo)
public class FragmentTabBike extends FragmentBind implements GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Static, so every instance shares it. handleEvent shows or hides the new-message dot from it,
	 * and tapping the message entry sets it to false.
	 */
	public static boolean isShow;
	/**
	 * Upper-cased code of the selected bike, or "" when it has none. parseInsranceEndTime matches
	 * policies against it, and setBikeBaseInfo assigns it before it starts the insurance request.
	 */
	String mGpsCode = "";
	/**
	 * Ids of the selected bike, both 0 when no bike is bound. mGPSId is used for the detail
	 * request and the location page. mBikeId is used for the tracking, fortify and cancel-fortify
	 * commands.
	 */
	int mGPSId, mBikeId;
	/**
	 * msgID from the latest command response, read when the delayed poll runs. If it is empty, no
	 * poll request is sent.
	 */
	String mStrMsgId;
	@Bind(R.id.rl_top_bike_title)
	RelativeLayout rlTitle;

	/**
	 * End times, in milliseconds, of the selected bike's matching policies; cleared and refilled
	 * on each parse.
	 */
	List<Long> mEndTimeList = new ArrayList<>();

	private AMap aMap;
	private UiSettings uiSettings;
	private GeocodeSearch geocoderSearch;
	/**
	 * True while the HTML message dialog is on screen. It is set in convertView and cleared on
	 * dismiss, so a second SINGLE_MESSAGE event is ignored in the meantime.
	 */
	private boolean isShowMsg = false;
	/**
	 * Set on the first touch of the message web view so that only one news page opens. onResume
	 * resets it.
	 */
	private boolean isLastedMessage = false;

	@Bind(R.id.view_new_message_tip)
	View mViewNewMsg;
	@Nullable
	@Bind(R.id.mapView_tab_bike_status)
	MapView mapView;
	@Nullable
	@Bind(R.id.layout_mask_bg)
	FrameLayout layoutMask;
	@Nullable
	@Bind(R.id.ll_top_title_select_bike)
	View llSelectBike;
	@Nullable
	@Bind(R.id.tv_top_title_select_bike_name)
	TextView tvSelectBike;
	@Nullable
	@Bind(R.id.tv_top_title_select_bike_num)
	TextView tvSelectBikeSn;

	@Nullable
	@Bind(R.id.tv_tab_bike_status_voltage)
	TextView mTvVolage;
	@Nullable
	@Bind(R.id.tv_tab_bike_insurance)
	TextView mTvInsurance;
	@Nullable
	@Bind(R.id.iv_tab_bike_track_toggle)
	ImageView mSwitchTracing;

	@Nullable
	@Bind(R.id.tv_tab_bike_status_gps_value)
	ImageView ivGpsSignal;
	@Nullable
	@Bind(R.id.tv_tab_bike_status_gsm_value)
	ImageView ivGsmSignal;
	@Nullable
	@Bind(R.id.tv_tab_bike_status_address)
	TextView tvLastGpsAddress;

	@Nullable
	@Bind(R.id.ll_tab_bike_home_lock)
	LinearLayout llLockStatus;

	@Nullable
	@Bind(R.id.iv_tab_bike_home_lock)
	ImageView ivLockBike;

	@Nullable
	@Bind(R.id.tv_tab_bike_home_lock)
	TextView tvLockBike;
	@Nullable
	@Bind(R.id.tv_tab_bike_insurance_buy)
	TextView mTvBuyInsurance;

	@Nullable
	@Bind(R.id.fl_weather_root_view)
	FrameLayout mWeatherRoot;
	@Nullable
	@Bind(R.id.tv_bike_status_weather_city)
	TextView mWeatherCity;
	@Nullable
	@Bind(R.id.tv_bike_status_weather_time)
	TextView mWeatherUpdateTime;
	@Nullable
	@Bind(R.id.tv_weather_forcast_tip)
	TextView mWeatherTip;
	@Nullable
	@Bind(R.id.iv_bike_weather_today)
	ImageView mWeatherTodayImg;
	@Nullable
	@Bind(R.id.tv_bike_status_weather_temperature)
	TextView mWeatherTodayTemerature;
	@Nullable
	@Bind(R.id.tv_bike_status_weather_tomorrow)
	ImageView mWeatherTomorrowImg;
	@Nullable
	@Bind(R.id.tv_bike_weather_tomorrow_temperature)
	TextView mWeatherTomorrowTemerature;
	@Nullable
	@Bind(R.id.tv_bike_weather_tomorrow_temperature_time)
	TextView mWeatherTomorrowUpdateTime;

	/**
	 * Mirror the trace and statusDefend values from the list and detail responses. A successful
	 * command poll flips them locally.
	 */
	boolean isTracking = false;
	boolean isLockFortify = false;
	boolean isHasGpsInfo = true;// 车辆是否有经纬度信息

	/**
	 * Index into dropBeans of the selected bike. It is kept across list reloads and reset only
	 * when the list shrinks below it.
	 */
	private int currCheckedPos = 0;
	/**
	 * One DropBean per bound bike. Its id is the bike's index in mBoundBikeBean.data.list, and its
	 * name is the bike's gps code, or "--" if that is empty.
	 */
	List<DropBeanFlag> dropBeans = new ArrayList<>();
	BoundBikeBean mBoundBikeBean;// 绑定车辆列表
	MineInsuranceBean mInsuranceBean;// 保险列表

	/**
	 * Creates the fragment with the given serial stored under the "bikeSn" argument key.
	 */
	public static FragmentTabBike newInstance(String bikeSn) {
		Bundle args = new Bundle();
		args.putString("bikeSn", bikeSn);
		FragmentTabBike fragment = new FragmentTabBike();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected void onInitCreate(Bundle savedInstanceState, View rootView) {
		super.onInitCreate(savedInstanceState, rootView);
		// The geocoder reports back to this fragment, so results of getAddress arrive in
		// onRegeocodeSearched.
		geocoderSearch = new GeocodeSearch(mActivity);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// The MapView needs the saved state passed to onCreate here, and its other lifecycle calls
		// are forwarded further down.
		mapView.onCreate(savedInstanceState);
		// The selector shows the mask and a drop-down of dropBeans. An item click only records
		// currCheckedPos; the dismiss callback hides the mask and calls setBikeBaseInfo, so the
		// choice takes effect when the menu closes.
		llSelectBike.setOnClickListener(v -> {
			layoutMask.setVisibility(View.VISIBLE);
			DropDownMenuView.showCustom(mActivity, dropBeans, 0.5f, 0.5f, llSelectBike, currCheckedPos, new DropAdapter.OnItemClickListener() {
				@Override
				public void onClick(View view, int position) {
					currCheckedPos = position;
				}
			}, () -> {
				layoutMask.setVisibility(View.GONE);
				setBikeBaseInfo();
			});
		});

		mSwitchTracing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While tracking is on, a tap only shows a toast. Otherwise the call receives
				// !false, i.e. true, so this switch can only turn tracking on.
				if(isTracking) {
					RxToast.success("车辆追踪已开启，请稍后操作");
				}else{
					bikeTrackingAction(!isTracking);
				}
			}
		});
	}


	@Override
	protected void onFirstUserVisible() {
		mActivity.mImmersionBar.titleBar(rlTitle).init();
		// initAmap sets aMap, which getBikeInfo's response uses to move the camera and place the
		// marker.
		initAmap();
		getBoundBikeList();
		getWeatherLives();
	}

	private void getWeatherLives() {
		// Two-step fetch: this response's data.getWeather string is passed to the forecast request
		// in showWeatherData.
		Api.get().getWeatherInfo(new OnLoadListener<String>() {
			@Override
			public void onSuccess(String data) {
				String weatherInf = "";
				try {
					JSONObject obj = new JSONObject(data);
					// A missing "data" key throws here and is caught below. weatherInf then stays
					// empty and no forecast is requested.
					if (obj.getJSONObject("data") != null) {
						JSONObject json = obj.optJSONObject("data");
						if (json.has("getWeather")) {
							weatherInf = json.optString("getWeather");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (StringUtils.isNotEmpty(weatherInf)) {
					showWeatherData(weatherInf);
				}
			}

			@Override
			public void onError(int errCode, String msg) {
				RxToast.warning(Api.getInfo(msg));
			}
		});
	}

	private void showWeatherData(String weaterInfo) {
		Api.get().weatherForcastData(weaterInfo, new OnLoadListener<WeatherResult>() {
			@Override
			public void onError(int errCode, String msg) {
				RxToast.error(msg);
			}

			@Override
			public void onSuccess(WeatherResult data) {
				// Only the first result is used. Its location name fills the city view even when
				// there are too few daily entries for the rest.
				if (data.results != null && !data.results.isEmpty()) {
					WeatherResult.ResultsBean resultsBean = data.results.get(0);
					if (resultsBean.location != null) {
						ViewTools.setText(mWeatherCity, resultsBean.location.name);
					}
					// At least two daily entries are needed: index 0 fills the today views and
					// index 1 the tomorrow views. For example, a high of 30 and a low of 22
					// display as "30°C/22°C". Each icon is looked up in WeatherUtils.WeatherKV by
					// that day's text_day.
					if (!resultsBean.daily.isEmpty() && resultsBean.daily.size() > 1) {
						mWeatherTodayImg.setImageResource(WeatherUtils.WeatherKV.get(resultsBean.daily.get(0).text_day));
						ViewTools.setText(mWeatherTodayTemerature, resultsBean.daily.get(0).high + "°C/" + resultsBean.daily.get(0).low + "°C");
						ViewTools.setText(mWeatherUpdateTime, resultsBean.daily.get(0).date);
						ViewTools.setText(mWeatherTomorrowUpdateTime, resultsBean.daily.get(1).date);
						ViewTools.setText(mWeatherTomorrowTemerature, resultsBean.daily.get(1).high + "°C/" + resultsBean.daily.get(1).low + "°C");
						mWeatherTomorrowImg.setImageResource(WeatherUtils.WeatherKV.get(resultsBean.daily.get(1).text_day));
					}
				}
			}
		});
	}


	private void getBoundBikeList() {
		Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {

			@Override
			public void onError(int type, String msg) {
				// Error type 1006 logs the user out; every other error is ignored and the current
				// display stays.
				if (type == 1006) {
					UserHelper.loginOut(mActivity);
				}
			}

			@Override
			public void onSuccess(BoundBikeBean data) {
				// Both the local drop list and the global BikeApp.gMineBoundBike are emptied
				// before rebuilding, so entries from an earlier response never remain.
				dropBeans.clear();
				if (BikeApp.gMineBoundBike != null) {
					BikeApp.gMineBoundBike.clear();
				} else {
					BikeApp.gMineBoundBike = new ArrayList<>();
				}

				if (data.data != null && !data.data.list.isEmpty()) {
					BikeApp.IS_HAS_BIND_BIKE = true;
					mBoundBikeBean = data;
					BikeApp.gMineBoundBike = data.data.list;
					for (int i = 0; i < data.data.list.size(); i++) {
						BoundBikeBean.DataBean.ListBean bean = data.data.list.get(i);
						// Example: bikes with gps codes "X1" and "" give the entries (0, "X1") and
						// (1, "--").
						String gpsCode = StringUtils.isEmpty(bean.gpsCode) ? "--" : bean.gpsCode;
						DropBean dropBean = new DropBean(i, gpsCode);
						dropBeans.add(dropBean);
					}
					// A shorter list than before (a bike removed elsewhere) starts again at its first bike.
					if (currCheckedPos >= dropBeans.size()) currCheckedPos = 0;
					setBikeBaseInfo();
				} else {
					BikeApp.IS_HAS_BIND_BIKE = false;
					RxToast.error("您还没有车辆,请先添加车辆~");
					setDefaultEmptyData();
				}
			}
		});
	}


	private void setBikeBaseInfo() {// 展示车辆基本信息
		if (dropBeans != null && dropBeans.size() > 0) {
			// Maps the selected position to the DropBean id and then to the list index. Because
			// ids were assigned from list positions, both refer to the same bike.
			int pos = ((DropBean) dropBeans.get(currCheckedPos)).getId();
			tvSelectBike.setText(dropBeans.get(currCheckedPos).getDropName());
			BoundBikeBean.DataBean.ListBean bean = mBoundBikeBean.data.list.get(pos);
			mBikeId = bean.id;
			mGPSId = bean.gpsId;
			mGpsCode = StringUtils.isEmpty(bean.gpsCode) ? "" : bean.gpsCode.toUpperCase();
			BikeApp.GPS_ID=String.valueOf(mGPSId);
			// Shows the user-defined name if one is set, otherwise the gps code; this replaces the
			// drop name set just above.
			tvSelectBike.setText(StringUtils.isEmpty(bean.userDefinedName) ? bean.gpsCode : bean.userDefinedName);
			tvSelectBikeSn.setText(StringUtils.isEmpty(bean.gpsCode) ? "--" : bean.gpsCode);
			mTvVolage.setText(ComStringUtils.parseVoltage(bean.batteryVoltage) + "V");
			isTracking = ComStringUtils.parseValStatus(bean.trace);
			isLockFortify = ComStringUtils.parseValStatus(bean.statusDefend);
			ViewTools.VISIBLE(llLockStatus);
			parseLockStatus();
			parseTrackStatus();

			// Both requests read the mGpsCode and mGPSId values assigned above, so they must come
			// after those assignments.
			getMineInsuranceList();
			getBikeInfo();
		} else {
			// With no bikes, only the lock control is hidden; the other views keep their previous
			// text.
			ViewTools.GONE(llLockStatus);
		}
	}

	private void setDefaultEmptyData() {
		// Zeroed ids and placeholder text. parseLockStatus then shows the unfortified state,
		// because isLockFortify is false.
		mBikeId = 0;
		mGPSId = 0;
		BikeApp.GPS_ID="";
		tvSelectBike.setText("---");
		tvSelectBikeSn.setText("-");
		mTvVolage.setText("0V");
		mTvInsurance.setText("0天");
		isTracking = false;
		isLockFortify = false;
		parseLockStatus();
		ViewTools.GONE(llLockStatus);
	}

	private void getMineInsuranceList() {// 获取保险列表
		// Errors are ignored and leave the previous insurance text. A null or empty list shows
		// "0天".
		Api.get().getOwnerInsureList(UserHelper.getMobile(), new OnLoadListener<MineInsuranceBean>() {
			@Override
			public void onError(int errCode, String msg) {

			}

			@Override
			public void onSuccess(MineInsuranceBean data) {
				if (data.data != null) {
					if (data.data.isEmpty()) {// 空数据
						mTvInsurance.setText("0天");
					} else {
						mInsuranceBean = data;
						parseInsranceEndTime();
					}
				} else {
					mTvInsurance.setText("0天");
				}
			}
		});
	}

	private void parseInsranceEndTime() {
		mEndTimeList.clear();
		for (int i = 0; i < mInsuranceBean.data.size(); i++) {
			MineInsuranceBean.DataBean bean = mInsuranceBean.data.get(i);
			// The match compares upper-cased codes on both sides, so it ignores case, and it also
			// requires payStatus == 2.
			if (mGpsCode.equals(bean.gpsCode.toUpperCase()) && bean.payStatus == 2) {
				mEndTimeList.add(Long.valueOf(bean.endTime));
			}
		}
		if (mEndTimeList.size() > 0) {
			// The largest end time is divided by 1000 to convert milliseconds to seconds, then
			// passed with the current Unix time to DateUtils.getDaySpaceByLong. The result is
			// shown followed by "天".
			mTvInsurance.setText(DateUtils.getDaySpaceByLong(DateUtils.getUnixTime(), Collections.max(mEndTimeList) / 1000) + "天");
		} else {
			mTvInsurance.setText("0天");
		}
	}

	private void getBikeInfo() {// 获取该车详细信息
		Api.get().getBikeInfo(String.valueOf(mGPSId), new OnLoadListener<BikeInfo>() {
			@Override
			public void onError(int type, String msg) {

			}

			@Override
			public void onSuccess(BikeInfo data) {
				if (data != null && data.data != null) {
					if (data.data.obj != null) {
						BikeInfo.DataBean.ObjBean objBean = data.data.obj;
						// The detail response replaces the global GPS code and id set from the
						// list in setBikeBaseInfo.
						BikeApp.GPS_CODE=objBean.gpsCode;
						BikeApp.GPS_ID=String.valueOf(objBean.gpsId);

						if (objBean.gpsSatdb != null) {
							try {
								// If parsing the signal value throws, the signal_1 image is shown
								// instead. A null value leaves the previous image.
								ivGpsSignal.setImageResource(XUtils.parseSingleImg(ComStringUtils.parseGPSSatdb(objBean.gpsSatdb)));
							} catch (Exception e) {
								ivGpsSignal.setImageResource(R.drawable.signal_1);
							}
						}

						if (objBean.simRssi != null) {
							try {
								ivGsmSignal.setImageResource(XUtils.parseSingleImg(ComStringUtils.parseSimRssi(objBean.simRssi)));
							} catch (Exception e) {
								ivGsmSignal.setImageResource(R.drawable.signal_1);
							}
						}

						isTracking = ComStringUtils.parseValStatus(objBean.trace);
						isLockFortify = ComStringUtils.parseValStatus(objBean.statusDefend);
						parseLockStatus();
						parseTrackStatus();

						// A longitude of 0 is treated as no fix. The camera and marker then use
						// the phone's own position from LocationHelper, and the address reads
						// "暂无位置更新".
						if (objBean.gpsLon != 0) {
							isHasGpsInfo = true;
							// The camera targets the bike at zoom 18, tilt 30 and bearing 0. The
							// coordinates become strings here and are parsed again in getLatLng.
							CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(objBean.gpsLat, objBean.gpsLon), 18f, 30, 0));
							aMap.moveCamera(update);
							addMarkerBikeCurrent(String.valueOf(objBean.gpsLat), String.valueOf(objBean.gpsLon));
							if (objBean.place != null) {
								tvLastGpsAddress.setText(objBean.place);
							}
						} else {
							isHasGpsInfo = false;
							CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(LocationHelper.getLatLng(), 18f, 30, 0));
							aMap.moveCamera(update);
							addMarkerBikeCurrent(String.valueOf(LocationHelper.lat), String.valueOf(LocationHelper.lng));
							tvLastGpsAddress.setText("暂无位置更新");
						}
					}
				}
			}
		});
	}

	private void parseLockStatus() {// 设置车辆锁状态
		if (isLockFortify) {
			// The label names the opposite action, the same one showFortyfyDialog will offer. A
			// fortified bike therefore shows the unlock text with the lock_big_off image.
			tvLockBike.setText(getResources().getString(R.string.bike_status_unlock));
			GlideLoader.into(ivLockBike, R.drawable.ic_wy_lock_big_off);
		} else {
			tvLockBike.setText(getResources().getString(R.string.bike_status_lock));
			GlideLoader.into(ivLockBike, R.drawable.ic_wy_lock_big_on);
		}
	}

	private void parseTrackStatus() {// 设置车辆轨迹开关
		if (isTracking) {
			GlideLoader.into(mSwitchTracing, R.drawable.switch_on);
		} else {
			GlideLoader.into(mSwitchTracing, R.drawable.toggle_off);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards the map's saved state, paired with mapView.onCreate in onInitCreate. onResume,
		// onPause and onDestroy forward the lifecycle in the same way, each guarded against a null
		// mapView.
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

	public void refreshSelectBike() {
		getBoundBikeList();
	}

	@Override
	public void onResume() {
		super.onResume();
		isLastedMessage = false;
		if (mapView != null)
			mapView.onResume();
		// The list is reloaded on every resume, so bikes added on other screens appear on return;
		// currCheckedPos is kept if it is still in range.
		getBoundBikeList();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
	}

	@Override
	public boolean isRegisterEventBus() {
		return true;
	}

	@Override
	public String bindTitleBarText() {
		return null;
	}

	@OnClick({R.id.ll_tab_bike_home_lock, R.id.iv_tab_bike_home_lock, R.id.tv_tab_bike_insurance_buy, R.id.rl_top_title_message,
			R.id.tv_top_title_new_bike, R.id.tv_overlook_bike_current_location, R.id.iv_wy_smart_bike_service, R.id.iv_top_title_scan_bike})
	public void OnClick(View view) {// 车辆信息页面 -- 功能点击事件
		// Dispatches the eight click ids wired by the view binder.
		switch (view.getId()) {
			case R.id.ll_tab_bike_home_lock:// 车辆设防
			case R.id.iv_tab_bike_home_lock:// 车辆设防
				showFortyfyDialog();
				break;
			case R.id.iv_top_title_scan_bike:// 扫描
				RouterHelper.startSmartScan(mActivity, "SCAN_SHOP_CODE");
				break;
			case R.id.iv_wy_smart_bike_service:// 客服电话
				DialogHelper.Builder builder = new DialogHelper.Builder(mActivity);
				builder.title = "联系客服";
				builder.message = "您确定要拨打电话吗？\n" + BikeApp.CONTACT_PHONE;
				builder.cancelText = "取消";
				builder.confirmText = "确定";
				// Confirm closes the dialog and then dials BikeApp.CONTACT_PHONE; cancel only
				// closes it.
				builder.confirmListener = (dialog, id) -> {
					if (dialog != null) dialog.dismiss();
					RxDeviceTool.callPhone(mActivity, BikeApp.CONTACT_PHONE);
				};
				builder.cancelListener = (dialog, id) -> {
					if (dialog != null) dialog.dismiss();
				};
				DialogHelper.showDialog(builder);
				break;
			case R.id.rl_top_title_message:
				// Opening the message list clears the shared flag and hides the new-message dot
				// before navigating.
				isShow = false;
				if (isShow) {
					ViewTools.VISIBLE(mViewNewMsg);
				} else {
					ViewTools.GONE(mViewNewMsg);
				}
				RouterHelper.startMessageList(mActivity);
				break;
			case R.id.tv_top_title_new_bike:// 添加新车车辆
				RouterHelper.startAddNewBike(mActivity);
				break;
			case R.id.tv_overlook_bike_current_location:
				// When the last detail response had no fix, this shows a toast instead of opening
				// the location page.
				if (!isHasGpsInfo) {
					RxToast.success("车辆暂无位置信息");
					return;
				}
				RouterHelper.startBikeCurrentLocation(mGPSId, mActivity);
				break;
			case R.id.tv_tab_bike_insurance_buy:
				RouterHelper.startBuyInsureList(mActivity);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(EventCenter center) {
		// Every event first syncs the new-message dot to isShow, whatever type the event is.
		// Events arrive on the main thread, so the views can be touched here.
		if (isShow) {
			ViewTools.VISIBLE(mViewNewMsg);
		} else {
			ViewTools.GONE(mViewNewMsg);
		}
		// A location event only logs the city and fetches the weather again.
		if (EventUtils.isMyEvent("GET_LOCATION_INFO", center)) {
			AMapLocationInfo info = (AMapLocationInfo) center.data;
			CCLog.e("FragmentTabBike 成功~" + info.cityName);
			getWeatherLives();
		}
		if (EventUtils.isMyEvent("SINGLE_MESSAGE", center)) {
			if (isShowMsg)//消息弹窗已显示时不再重复弹出
				return;
			NiceDialog.init()
					.setLayoutId(R.layout.i_c)
					.setConvertListener(new ViewConvertListener() {
						@Override
						public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
							super.convertView(holder, dialog);
							isShowMsg = true;
							// The news id comes from the event's "id" entry and is converted with
							// NumberUtils.toInt when the web view is touched. The HTML body is the
							// event's data.
							String id = (String) center.get("id");
							WebView webview = (WebView) holder.getView(R.id.webview);
							webview.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (!isLastedMessage)
										RouterHelper.startNews(NumberUtils.toInt(id), mActivity);
									isLastedMessage = true;
									// Returning true consumes every touch, so the web view does
									// not scroll or follow links; any touch opens the news page,
									// once.
									return true;
								}
							});
							// 载入指定内容
							webview.loadDataWithBaseURL(null, (String) center.data, "text/html", "UTF-8", null);
						}
					}).setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					// Clearing the flag on dismiss lets the next SINGLE_MESSAGE event open a new
					// dialog.
					isShowMsg = false;
				}
			}).setOutCancel(true).show(getSupportFragmentManager());
		}
	}

	private void initAmap() {
		if (mapView != null) {
			// If mapView or its map is null, aMap stays null. getBikeInfo's response and
			// addMarkerBikeCurrent call it directly.
			aMap = mapView.getMap();
			if (aMap != null) {
				uiSettings = aMap.getUiSettings();
				uiSettings.setZoomControlsEnabled(false);
				uiSettings.setLogoPosition(2);
			}
		}
	}

	private void addMarkerBikeCurrent(String lat, String lng) {
		// clear removes every overlay on the map first, so at most one bike marker is ever shown.
		aMap.clear();
		MarkerOptions mOverlayOptions = new MarkerOptions();
		mOverlayOptions.position(getLatLng(lat, lng));
		mOverlayOptions.draggable(false);
		mOverlayOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_wy_smart_map_bike));
		mOverlayOptions.zIndex(2);
		aMap.addMarker(mOverlayOptions);
	}

	private void showFortyfyDialog() {
		String message = "";
		// The prompt and the action are both chosen from isLockFortify when the dialog opens:
		// fortified leads to bikeCacelFortify, otherwise bikeFortify.
		if (isLockFortify) {
			message = "您正在解除设防，确认操作后出现异常情况将不会告警，是否确认操作？";
		} else {
			message = "您确定要设防吗？";
		}

		DialogHelper.Builder builder = new DialogHelper.Builder(mActivity);
		builder.title = "提示";
		builder.message = message;
		builder.cancelText = "取消";
		builder.confirmText = "确定操作";
		builder.confirmListener = (dialog, id) -> {
			if (dialog != null) dialog.dismiss();
			if (isLockFortify) {
				bikeCacelFortify();
			} else {
				bikeFortify();
			}
		};
		builder.cancelListener = (dialog, id) -> {
			if (dialog != null) dialog.dismiss();
		};
		DialogHelper.showDialog(builder);
	}

	private void bikeTrackingAction(boolean isOn) {//车辆追踪
		Api.get().bikeTracking(String.valueOf(mBikeId), isOn, new OnLoadListener<String>() {
			@Override
			public void onError(int errCode, String msg) {
				dismissLoading();
			}

			@Override
			public void onStart() {
				showLoading("加载中");
			}

			@Override
			public void onSuccess(String data) {
				dismissLoading();
				// The server's info text is shown as a success toast before the result is checked
				// by the poll.
				RxToast.success(Api.getInfo(data));
				mStrMsgId = "";
				try {
					JSONObject obj = new JSONObject(data);
					if (obj.optJSONObject("data") != null) {
						JSONObject json = obj.optJSONObject("data");
						// Any msgID from an earlier command is cleared first, so a response
						// without data.msgID leaves it empty and the poll sends nothing.
						mStrMsgId = json.optString("msgID", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Passing false makes a successful poll flip isTracking rather than the lock flag.
				queryRemoteControlResult(false);
			}

			@Override
			public boolean showToastError() {
				return true;
			}
		});
	}

	private void bikeFortify() {//车辆设防
		// Same flow as tracking, but with the fortify endpoint; the poll flips the lock flag.
		Api.get().bikeFortify(String.valueOf(mBikeId), new OnLoadListener<String>() {
			@Override
			public void onError(int errCode, String msg) {
				dismissLoading();
			}

			@Override
			public void onStart() {
				showLoading("加载中");
			}

			@Override
			public void onSuccess(String data) {
				dismissLoading();
				RxToast.success(Api.getInfo(data));
				mStrMsgId = "";
				try {
					JSONObject obj = new JSONObject(data);
					if (obj.optJSONObject("data") != null) {
						JSONObject json = obj.optJSONObject("data");
						mStrMsgId = json.optString("msgID", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				queryRemoteControlResult(true);
			}

			@Override
			public boolean showToastError() {
				return true;
			}
		});
	}


	private void bikeCacelFortify() {//车辆解除设防
		// Same flow as bikeFortify, but with the cancel endpoint. The poll also flips the lock
		// flag, from fortified back to not fortified.
		Api.get().bikeCancelFortify(String.valueOf(mBikeId), new OnLoadListener<String>() {
			@Override
			public void onError(int errCode, String msg) {
				dismissLoading();
			}

			@Override
			public void onStart() {
				showLoading("加载中");
			}

			@Override
			public void onSuccess(String data) {
				dismissLoading();
				RxToast.success(Api.getInfo(data));
				mStrMsgId = "";
				try {
					JSONObject obj = new JSONObject(data);
					if (obj.optJSONObject("data") != null) {
						JSONObject json = obj.optJSONObject("data");
						mStrMsgId = json.optString("msgID", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				queryRemoteControlResult(true);
			}

			@Override
			public boolean showToastError() {
				return true;
			}
		});
	}


	private void queryRemoteControlResult(boolean isClickLockFortify) {//查询远程控制返回结果
		// The Handler is bound to the calling thread's looper and runs once after 2500 ms.
		// mStrMsgId is read when it runs, so a newer command issued in that window replaces the id
		// being polled.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (StringUtils.isNotEmpty(mStrMsgId)) {
					Api.get().remoteControlResult(mStrMsgId, new OnLoadListener<String>() {

						@Override
						public void onError(int errCode, String msg) {
							dismissLoading();
						}

						@Override
						public void onStart() {
							showLoading("加载中");
						}

						@Override
						public void onSuccess(String data) {
							dismissLoading();
							RxToast.success(Api.getInfo(data));

							// Example: fortify is confirmed with isLockFortify false, and the poll
							// succeeds 2.5 s later. The flag becomes true and the label switches
							// to the unlock text. An error leaves both flags unchanged.
							if (isClickLockFortify) {//点击的解除设防/设防
								isLockFortify = !isLockFortify;
								parseLockStatus();
							} else { //点击的追踪开关
								isTracking = !isTracking;
								parseTrackStatus();
							}
						}

						@Override
						public boolean showToastError() {
							return true;
						}
					});
				}
			}
		}, 2500);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override//坐标转地址
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a success code with a non-null formatted address updates the address view; any
		// other result is ignored.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress().getFormatAddress();
				tvLastGpsAddress.setText(addressName);
			}
		}
	}

	@Override
	public boolean isShowTitleBar() {
		return false;
	}

	@Override
	public boolean isShowTitleBarBack() {
		return false;
	}

	//坐标转地址
	public void getAddress(final LatLonPoint latLonPoint) {
		// Reverse-geocodes within a 100-metre radius using the AMAP coordinate type. The result
		// arrives asynchronously in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	private LatLng getLatLng(String lat, String lng) {//经纬度打包
		// Only lat is checked: an empty lat yields (0, 0), while "30.5" and "114.3" yield
		// LatLng(30.5, 114.3).
		if (StringUtils.isEmpty(lat)) {
			return new LatLng(Double.valueOf(0), Double.valueOf(0));
		}

		return new LatLng(Double.valueOf(lat), Double.valueOf(lng));
	}
}
