/*
 * Hosts the home screen, where a bottom tab bar drives a three-page pager (bike status, alarm
 * records, my info), and selecting either of the first two pages makes that page refresh its
 * selected bike. Each onInitStart runs a permission check for location, storage and camera, and
 * only the all-granted path starts location tracking. EventBus events are delivered on the main
 * thread and log location results, switch pages, or show a message dialog whose HTML WebView opens
 * a news page when touched. The isShowMsg flag is set when the dialog builds its view and cleared
 * on dismiss, which stops a second message from stacking another dialog. permissionHelper receives
 * the activity's resume, destroy and permission-result calls.
 */
package com.renbenix.smart.bike.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.amap.AMapLocationHelper;
import com.renbenix.smart.bike.amap.AMapLocationInfo;
import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.gps.GPSLocationUtil;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.ui.fragment.FragmentTabBike;
import com.renbenix.smart.bike.ui.fragment.FragmentTabEmergency;
import com.renbenix.smart.bike.ui.fragment.FragmentTabMine;
import com.renbenix.smart.bike.ui.view.NoScrollViewPager;
import com.renbenix.smart.bike.utils.CCLog;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.NiceDialog;
import com.fast.frame.dialog.ViewConvertListener;
import com.fast.frame.dialog.ViewHolder;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnDismissListener;
import com.fast.library.tab.BottomTabBar;
import com.fast.library.tools.BackExit;
import com.fast.library.tools.BackTools;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.SupportFragment;
import com.fast.library.ui.ToastUtils;
import com.fast.library.utils.NumberUtils;
import com.vondear.rxtool.view.RxToast;

import me.salmonzhg.easypermission.EasyPermissionHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_home_bike)
public class ActivityHome extends ActivityCommon {
    /**
     * True from the moment the message dialog builds its view until it is dismissed; while it is
     * set, further SINGLE_MESSAGE events are ignored.
     */
    private boolean isShowMsg = false;
    /**
     * Created in onInitCreate; onResume, onDestroy, onRequestPermissionsResult and
     * onPermissionRequest all dereference it, so none of them may run before it exists.
     */
    private EasyPermissionHelper permissionHelper;

    /**
     * Assigned by ActivityHome$$ViewBinder, which writes this field and mVpContainer directly, so
     * neither can be private.
     */
    @Bind(R.id.home_bottom_tab_bar)
    BottomTabBar mBottomTabBar;

    @Bind(R.id.vp_home_content)
    NoScrollViewPager mVpContainer;

    /**
     * Built in initTabBar; the page-selection listener reads its orderFragments by position.
     */
    SimpleFragmentPagerAdapter mAdapter = null;

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        permissionHelper = new EasyPermissionHelper(this);
        initTabBar();
    }

    private void initTabBar() {
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        // With three pages, a limit of 3 is at least count minus one (2), so all three pages stay
        // attached and switching tabs does not destroy and recreate them.
        mVpContainer.setOffscreenPageLimit(3);
        mVpContainer.setAdapter(mAdapter);
        // Tab order must match orderFragments (0 bike status, 1 alarm records, 2 my info), because
        // the listener maps the selected position straight onto that array.
        mBottomTabBar.initFragmentorViewPager(mVpContainer)
                .addTabItem("车况", getResources().getDrawable(R.drawable.ic_wy_smart_tab_bike_pressed), getResources().getDrawable(R.drawable.ic_wy_smart_tab_bike))
                .addTabItem("报警记录", getResources().getDrawable(R.drawable.ic_wy_smart_tab_emergency_pressed), getResources().getDrawable(R.drawable.ic_wy_smart_tab_emergency))
                .addTabItem("我的", getResources().getDrawable(R.drawable.ic_wy_smart_tab_myinfo_pressed), getResources().getDrawable(R.drawable.ic_wy_smart_tab_myinfo))
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                    @Override
                    public void onTabChange(int position, View view) {
                    }

                    @Override
                    public void onFragmentShow(Fragment fragment) {
                    }

                    // Pages 0 and 1 reload their selected bike when selected; page 2 matches
                    // neither check and is left as it is.
                    @Override
                    public void onViewPagerSelected(int position) {
                        CCLog.e("onViewPagerSelected=" + position);
                        // Pages are read from orderFragments, which instantiateItem keeps pointing
                        // at the pages the FragmentManager shows, restored ones included.
                        if (mAdapter.orderFragments[position] instanceof FragmentTabBike) {
                            ((FragmentTabBike) mAdapter.orderFragments[position]).refreshSelectBike();
                        } else if (mAdapter.orderFragments[position] instanceof FragmentTabEmergency) {
                            ((FragmentTabEmergency) mAdapter.orderFragments[position]).refreshSelectBike();
                        }
                    }
                })
                .commit();
    }

    /**
     * The permission check runs on every onInitStart, so location is started again each time all
     * permissions are found granted.
     */
    @Override
    public void onInitStart() {
        super.onInitStart();
        CCLog.e("【ActivityHome onInitStart】");
        // 请求权限
        onPermissionRequest();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public void onBackPressed() {
        BackTools.onBackPressed(new BackExit() {
            @Override
            public void showTips() {
                ToastUtils.get().shortToast("再按一次退出App~");
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        permissionHelper.onResume();
        CCLog.e("【ActivityHome onResume】");
    }

    /**
     * Reached only from the all-granted callback of onPermissionRequest; the AMap client is given
     * the application context rather than this activity, and LocationHelper is started after it.
     */
    private void startAmapLocation() {
        CCLog.d("LocationHelper 定位option");
        AMapLocationHelper.get().getOnceLocationCient(BikeApp.getApplication());
        LocationHelper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CCLog.d("【ActivityHome onPause】");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CCLog.d("【ActivityHome onStop】");
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        permissionHelper.onDestroy();
        CCLog.e("【ActivityHome onDestroy】");
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so its single button, which
     * dismisses and then exits the app through UserHelper, is the only way out.
     */
    private void exitDialog(String msg) {
        DialogHelper.Builder builder = new DialogHelper.Builder(this);
        builder.message = msg;
        builder.confirmText = "知道了";
        builder.isCancelable = false;
        builder.confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserHelper.appExit();
            }
        };
        DialogHelper.showDialog(builder);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent() calls return this newest intent
        // instead of the one that started the activity.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * MAIN delivery lets each branch touch views directly; the branches are told apart by the
     * event's string key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventCenter eventCenter) {
        if (EventUtils.isMyEvent("GET_LOCATION_INFO", eventCenter)) {
            // For this key, eventCenter.data is cast to AMapLocationInfo, and only the city name
            // is logged.
            CCLog.e("首页定位成功~" + ((AMapLocationInfo) eventCenter.data).cityName);

        } else if (EventUtils.isMyEvent("SINGLE_MESSAGE", eventCenter)) {
            if (isShowMsg) {
                return;
            }
            NiceDialog.init()
                    .setLayoutId(R.layout.i_c)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            super.convertView(holder, dialog);
                            isShowMsg = true;
                            // The news id comes from the event's "id" extra, while
                            // eventCenter.data carries the HTML shown in the dialog.
                            final String id = (String) eventCenter.get("id");
                            WebView web = (WebView) holder.getView(R.id.webview);
                            // Returning true consumes every touch, so the WebView neither scrolls
                            // nor follows links, and touching it opens the news page for the id
                            // instead.
                            web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    RouterHelper.startNews(NumberUtils.toInt(id), ActivityHome.this.getActivity());
                                    return true;
                                }
                            });
                            String data = (String) eventCenter.data;
                            // Loaded as it is, so a '%' or '#' in the HTML is no URL escape.
                            web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        }
                    })
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Cleared on every dismissal, including an outside tap allowed by
                            // setOutCancel(true), so the next message can be shown.
                            isShowMsg = false;
                        }
                    })
                    .setOutCancel(true)
                    .show(getSupportFragmentManager());
        } else if (EventUtils.isMyEvent("HOME_PAGE_POSITION", eventCenter)) {
            // data carries the target page index, 0 to 2 in tab order; the null check skips the
            // switch while the pager field is unset.
            int position = (Integer) eventCenter.data;
            if (mVpContainer != null) {
                mVpContainer.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the helper run the granted or denied callback given in
        // onPermissionRequest.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 权限处理
     */
    public void onPermissionRequest() {
        // All five permissions are checked together: the first callback runs only when every one
        // is granted and starts location; otherwise the second callback receives the denied and
        // granted lists.
        permissionHelper.checkPermissions(() -> {
            startAmapLocation();
        }, ((denied, granted) -> {
            // The dialog lists only what was denied, but the warning toast below is shown on every
            // pass through this callback.
            if (!denied.isEmpty()) {
                showPermissionDeniedDialog(denied);
            }
            RxToast.warning(getString(R.string.permission_cannot_go_to_setting));
        }), Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    public void getGPSLocation() {
        // A GPS listener is registered only when no GPS location can be read right away.
        if (GPSLocationUtil.getGPSLocation(this) == null) {
            GPSLocationUtil.addLocationListener(this, "gps", null);
        }
    }

    private void getNetworkLocation() {
        // Shows the network provider's location, or a note that none is available, as a toast.
        Location location = GPSLocationUtil.getNetWorkLocation(this);
        if (location == null) {
            Toast.makeText(this, "net location is null", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "network location: lat==" + location.getLatitude() + "  lng==" + location.getLongitude(), Toast.LENGTH_SHORT).show();
        }
    }

    private void getBestLocation() {
        // Asks for a low-power provider that reports altitude, with fine position accuracy and
        // medium bearing accuracy, then toasts whatever location that choice yields.
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        Location location = GPSLocationUtil.getBestLocation(this, criteria);
        if (location == null) {
            Toast.makeText(this, " best location is null", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "best location: lat==" + location.getLatitude() + " lng==" + location.getLongitude(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The three tab fragments are created once, together with the adapter, and handed out again by
     * getItem; after a restore, the FragmentManager's own pages take their places.
     */
    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        /**
         * Set only by the three-argument constructor; initTabBar uses the two-argument one, so the
         * value stays 0 there.
         */
        private int mCurrentItem = 0;
        FragmentManager fragmentManager;
        //页面是否需要重置的标记
        public boolean[] fragmentFlags = new boolean[]{false};
        //页卡内容
        public SupportFragment[] orderFragments = new SupportFragment[]{FragmentTabBike.newInstance(""), FragmentTabEmergency.newInstance(""), FragmentTabMine.newInstance("")};

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public SimpleFragmentPagerAdapter(FragmentManager fragManager, Context con, int currentItem) {
            super(fragManager);
            context = con;
            mCurrentItem = currentItem;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the page's tag exists
            // yet; with getCount() at 3, position % 3 is the position itself, so page 1 gets
            // orderFragments[1].
            return orderFragments[position % orderFragments.length];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class first looks up a fragment already held by the FragmentManager under
            // this page's tag, such as one restored with the activity, and calls getItem only if
            // none is found.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The tag is read before removal so that the replacement is added under the same tag
            // and later lookups still find it.
            String tag = fragment.getTag();
            // fragmentFlags has one element, so position % 1 is 0 for every page: all pages share
            // one flag, and the first page instantiated after it is set takes the replacement and
            // clears it.
            if (fragmentFlags[position % fragmentFlags.length]) {
                //标记为需要重置时，用 orderFragments 中的 fragment 替换已有的 fragment
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                fragment = orderFragments[position % orderFragments.length];
                ft.add(container.getId(), fragment, tag);
                ft.attach(fragment);
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved, and in that case the change is lost on restore.
                ft.commitAllowingStateLoss();
                fragmentFlags[position % fragmentFlags.length] = false;
            }
            // A page restored with the activity is not the one created here: keep the shown one.
            orderFragments[position % orderFragments.length] = (SupportFragment) fragment;
            return fragment;
        }

        /**
         * 返回 POSITION_NONE，使 notifyDataSetChanged() 时重新实例化页面
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return orderFragments.length;
        }
    }

}
