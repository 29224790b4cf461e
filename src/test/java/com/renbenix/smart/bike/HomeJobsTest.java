/*
 * Checks home and the screens reached from its tabs end to end: the picked bike's status, the arm
 * and track commands, the current-position screen, alarms with paging and settings, messages and
 * push notices. The helpers sign in a new user and bind through the real bind screen, with brand
 * and model picked. Before a test goes on, they wait for both the top bar and BikeApp's static
 * GPS_CODE, the shared state the app's later requests read. Tests feed tracker reports and unbinds
 * to the backend and switch tabs to make the app reload. They then read views, map markers,
 * dialogs, popups and toasts through Robolectric shadows.
 */
package com.renbenix.smart.bike;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fast.frame.interrface.OnLoadListener;
import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.push.UmengReceiveActivity;
import com.renbenix.smart.bike.request.SmsRequest;
import com.renbenix.smart.bike.request.UnbindBikeRequest;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeCurrentLocation;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.fragment.FragmentTabEmergency;
import com.renbenix.smart.bike.ui.fragment.FragmentTabMine;
import com.renbenix.smart.bike.ui.activity.ActivityStart;
import com.renbenix.smart.bike.utils.ComStringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and the screens off its first two tabs, from sign-in, against the backend stand-in. */
public class HomeJobsTest extends AppHarness {

    /** Opens a picker from the bind screen and taps its first row (the picker closes itself). */
    private static void pickFirst(Activity bind, int pickerId) {
        click(bind, pickerId);
        Activity picker = next(bind);
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Waits until the list holds more than one row before tapping row 0, so the tap does not
        // land on a list still loading.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        row(rows, 0).performClick();
        // Picking closes the picker, leaving the bind screen on top.
        assertTrue(picker.isFinishing());
    }

    /** Fills the app's bind screen (brand and model picked from its lists) and submits; returns the home it opens. */
    static ActivityHome bind(Activity bind, String gpsCode, String name) {
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        type(bind, R.id.et_smart_bind_bike_gps_sn, gpsCode);
        type(bind, R.id.et_smart_bind_bike_name, name);
        // Brand and model are picked after the text fields are filled, each from its own list.
        pickFirst(bind, R.id.tv_select_bike_brand);
        pickFirst(bind, R.id.tv_select_bike_type);
        click(bind, R.id.tv_confirm_bind_bike_action);
        return (ActivityHome) next(bind);
    }

    /** Signs in a new user, binds a bike on the app's bind screen and waits for its status on home. */
    static ActivityHome homeWithBike(String phone, String gpsCode, String name) {
        ActivityHome home = bind(signIn(phone), gpsCode, name);
        // Both must match: the code text in the top bar and BikeApp.GPS_CODE, the static the app's
        // later requests read; the null check comes first because the static may not be set yet.
        waitFor(() -> text(home, R.id.tv_top_title_select_bike_num).equals(gpsCode)
                && BikeApp.GPS_CODE != null && BikeApp.GPS_CODE.equals(gpsCode));
        return home;
    }

    /** The app started again (splash), signed in: it opens home. */
    static ActivityHome restart() {
        ActivityStart start = open(ActivityStart.class);
        // One second on the clock lets the splash move on to home.
        pass(1000);
        return (ActivityHome) next(start);
    }

    static String ts(long millis) {
        return ComStringUtils.parseValTime(millis);
    }

    static AMap map(Activity screen, int mapId) {
        return ((MapView) screen.findViewById(mapId)).getMap();
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Arms or disarms from the status tab: the lock button, the confirm dialog, then the result. */
    static void toggleLock(ActivityHome home, String result) {
        // The lock button and then the confirm dialog's positive button send the command; the
        // first toast says it was sent, and after 2500 ms the result toast arrives, such as 设防成功
        // when arming.
        click(home, R.id.ll_tab_bike_home_lock);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("指令已发送");
        pass(2500);
        waitForToast(result);
    }

    /** The user unbinds the bike on another phone: an unbind code, then the unbind with it. */
    static void unbindElsewhere(String phone, int bikeId) {
        // The code before asking may be null if none was sent yet; Objects.equals copes with that,
        // and a change shows the unbind code has arrived.
        String earlier = backend.lastCode(phone);
        Api.get().getSMSCode(SmsRequest.unbindBike(phone), new OnLoadListener<String>() {
            @Override
            public void onSuccess(String answer) {
            }
        });
        waitFor(() -> !Objects.equals(earlier, backend.lastCode(phone)));
        boolean[] done = {false};
        // Unbinds with that code and the reason 其他, leaving the third argument null; the bike id
        // comes from the caller, here an entry of BikeApp.gMineBoundBike.
        Api.get().bikeUnbind(new UnbindBikeRequest(String.valueOf(bikeId), backend.lastCode(phone), null, "其他"), new OnLoadListener<String>() {
            @Override
            public void onSuccess(String answer) {
                done[0] = true;
            }
        });
        // done is a one-element array so the callback can set it.
        waitFor(() -> done[0]);
    }

    static View fragmentView(FragmentActivity screen, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type the support manager holds, and
        // throws AssertionError if none is there, for example when the tab was never opened.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void tab(ActivityHome home, int position) {
        ((ViewGroup) home.findViewById(R.id.home_bottom_tab_bar)).getChildAt(position).performClick();
        // 100 ms lets the tab switch and its fragment's reload start.
        pass(100);
    }

    /** The row the user sees at this position of a list (laid out as on screen). */
    static View row(RecyclerView list, int position) {
        // Scrolling and then passing time lays the row out, since findViewHolderForAdapterPosition
        // gives null for rows not bound.
        list.scrollToPosition(position);
        pass(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The text the user reads where an empty or failed list shows its message. */
    static boolean showsText(View root, String text) {
        // Same exact-text, visible-only, depth-first search as BikeJobsTest.shown.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static WebView webViewIn(View root) {
        // Depth-first; the first WebView found wins, and null is returned if there is none.
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The inline page a FragmentWeb screen shows, and its title-bar text. */
    static void assertWebPage(Activity web, String title, String content) {
        assertTrue(showsText(web.findViewById(R.id.rl_toolbar_top_title), title));
        WebView page = webViewIn(web.findViewById(R.id.ll_web));
        // The page is loaded as inline data, so the check compares the HTML passed to
        // loadDataWithBaseURL, as the WebView's shadow recorded it.
        assertEquals(content, shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    // Pick-list, name, code, reported voltage and signals, lock, place and marker, weather; "暂无位置更新" before any report
    @Test
    public void bikeStatusShowsThePickedBike() {
        // Bike one has no report, so its address reads 暂无位置更新.
        ActivityHome first = homeWithBike("13710000001", "G8S0001", "小蓝");
        assertEquals("小蓝", text(first, R.id.tv_top_title_select_bike_name));
        waitFor(() -> "暂无位置更新".equals(text(first, R.id.tv_tab_bike_status_address)));
        // Bike two's report is sent before it is bound; 48200 shows as 48.2V, and the last two
        // values set the GPS and GSM signal icons checked below.
        backend.report("G8S0002", 30.5, 114.3, System.currentTimeMillis(), false, 48200, 35, 13);
        click(first, R.id.tv_top_title_new_bike);
        ActivityHome home = bind(next(first), "G8S0002", "小红");
        // Home after the second bind still shows the first bike.
        waitFor(() -> text(home, R.id.tv_top_title_select_bike_name).equals("小蓝"));
        click(home, R.id.ll_top_title_select_bike);
        // The picker is a PopupWindow holding a ListView with one row per bike; row 1, the second
        // bike, is clicked through its adapter's view.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) list.getContentView();
        assertEquals(2, rows.getAdapter().getCount());
        rows.getAdapter().getView(1, null, rows).performClick();
        waitFor(() -> "经度114.300000,纬度30.500000附近".equals(text(home, R.id.tv_tab_bike_status_address)));
        assertEquals("小红", text(home, R.id.tv_top_title_select_bike_name));
        assertEquals("G8S0002", text(home, R.id.tv_top_title_select_bike_num));
        assertEquals("48.2V", text(home, R.id.tv_tab_bike_status_voltage));
        assertEquals("0天", text(home, R.id.tv_tab_bike_insurance));
        assertEquals("设防", text(home, R.id.tv_tab_bike_home_lock));
        AMap map = map(home, R.id.mapView_tab_bike_status);
        // One marker sits on the report, and the camera is centred on it.
        List<Marker> marks = map.getMapScreenMarkers();
        assertEquals(1, marks.size());
        assertEquals(114.3, marks.get(0).getPosition().longitude, 1e-9);
        assertEquals(30.5, map.getCameraPosition().target.latitude, 1e-9);
        ImageView gps = (ImageView) home.findViewById(R.id.tv_tab_bike_status_gps_value);
        assertEquals(R.drawable.signal_4, shadowOf(gps.getDrawable()).getCreatedFromResId());
        ImageView gsm = (ImageView) home.findViewById(R.id.tv_tab_bike_status_gsm_value);
        assertEquals(R.drawable.signal_3, shadowOf(gsm.getDrawable()).getCreatedFromResId());
        // The weather city follows LocationHelper.cityName, and the temperatures come from the
        // weather answer.
        waitFor(() -> LocationHelper.cityName.equals(text(home, R.id.tv_bike_status_weather_city)));
        assertEquals("20°C/10°C", text(home, R.id.tv_bike_status_weather_temperature));
        assertEquals("18°C/9°C", text(home, R.id.tv_bike_weather_tomorrow_temperature));
    }

    // The later of two bikes picked, then removed elsewhere: the tab's reload of the shorter list shows the bike left
    @Test
    public void pickedBikeAfterABikeRemovedElsewhere() {
        String phone = "13710000010";
        ActivityHome first = homeWithBike(phone, "G8R0010", "甲");
        click(first, R.id.tv_top_title_new_bike);
        ActivityHome home = bind(next(first), "G8R0011", "乙");
        waitFor(() -> text(home, R.id.tv_top_title_select_bike_name).equals("甲"));
        // HomeRulesTest.pick selects row 1, the second bike.
        HomeRulesTest.pick(home, 1);
        waitFor(() -> text(home, R.id.tv_top_title_select_bike_name).equals("乙"));

        // Unbinds the picked bike, index 1 of the shared list, outside the app.
        unbindElsewhere(phone, BikeApp.gMineBoundBike.get(1).id);
        // Leaving tab 0 and coming back makes it reload; the shorter list leaves the first bike as
        // the one shown.
        tab(home, 1);
        tab(home, 0);
        waitFor(() -> BikeApp.gMineBoundBike.size() == 1);
        assertEquals("甲", text(home, R.id.tv_top_title_select_bike_name));
    }

    // A user with no bike who skips binding sees the no-bike tip on home
    @Test
    public void bikeStatusWithNoBike() {
        Activity bind = signIn("13710000002");
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        // Restarting without binding reaches home with no bike, and the title shows the ---
        // placeholder.
        ActivityHome home = restart();
        waitForToast("您还没有车辆,请先添加车辆~");
        assertEquals("---", text(home, R.id.tv_top_title_select_bike_name));
    }

    // Arm, then disarm, after the confirm dialog; the lock button follows the result
    @Test
    public void armAndDisarm() {
        ActivityHome home = homeWithBike("13710000003", "G8L0003", "锁车");
        assertEquals("设防", text(home, R.id.tv_tab_bike_home_lock));
        toggleLock(home, "设防成功");
        // Once armed, the button offers 解除设防; disarming asks again, with a warning text, before
        // sending.
        assertEquals("解除设防", text(home, R.id.tv_tab_bike_home_lock));
        click(home, R.id.ll_tab_bike_home_lock);
        assertTrue(showsText(latestAlert().getWindow().getDecorView(),
                "您正在解除设防，确认操作后出现异常情况将不会告警，是否确认操作？"));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("指令已发送");
        pass(2500);
        waitForToast("已解除设防");
        assertEquals("设防", text(home, R.id.tv_tab_bike_home_lock));
    }

    // Tracking on, then a second tap says it is already on
    @Test
    public void trackingOn() {
        ActivityHome home = homeWithBike("13710000004", "G8T0004", "追踪");
        click(home, R.id.iv_tab_bike_track_toggle);
        waitForToast("指令已发送");
        pass(2500);
        waitForToast("车辆追踪已开启");
        click(home, R.id.iv_tab_bike_track_toggle);
        // The second tap's toast is already there, so it is read without waiting.
        assertEquals("车辆追踪已开启，请稍后操作", toast());
    }

    // No fix blocks the position screen; with a fix, marker, signal times and the info window
    @Test
    public void currentPosition() {
        ActivityHome home = homeWithBike("13710000005", "G8P0005", "定位");
        waitFor(() -> "暂无位置更新".equals(text(home, R.id.tv_tab_bike_status_address)));
        // With no position yet, the position screen is not opened and a toast says so.
        click(home, R.id.tv_overlook_bike_current_location);
        assertEquals("车辆暂无位置信息", toast());
        // Two reports, a minute and 30 s ago, 0.001° of latitude apart.
        long t1 = System.currentTimeMillis() - 60_000;
        backend.report("G8P0005", 30.5, 114.3, t1, false);
        backend.report("G8P0005", 30.501, 114.3, t1 + 30_000, false);
        // Switching tabs reloads the status so the address picks up the reports.
        tab(home, 1);
        tab(home, 0);
        waitFor(() -> text(home, R.id.tv_tab_bike_status_address).startsWith("经度"));
        click(home, R.id.tv_overlook_bike_current_location);
        Activity where = next(home);
        assertEquals(ActivitySmartBikeCurrentLocation.class, where.getClass());
        // Both the GPS and the GSM time show the later report's timestamp.
        String time = ComStringUtils.parseValTime(t1 + 30_000);
        waitFor(() -> time.equals(text(where, R.id.tv_bike_current_gps_time)));
        assertEquals(time, text(where, R.id.tv_bike_current_gsm_time));
        AMap map = map(where, R.id.mapView_bike_current_location_status);
        List<Marker> marks = map.getMapScreenMarkers();
        assertEquals(1, marks.size());
        assertEquals(30.501, marks.get(0).getPosition().latitude, 1e-9);
        View window = map.tapMarker(marks.get(0));
        // The total mileage of 111m is the 0.001° latitude step between the two reports, about 111
        // m.
        assertEquals("总里程：111m", ((TextView) window.findViewById(R.id.tv_point_bike_total_millimeter)).getText().toString());
        assertEquals("位置：经度114.300000,纬度30.501000附近", ((TextView) window.findViewById(R.id.tv_point_bike_address)).getText().toString());
        assertEquals("时间：" + time, ((TextView) window.findViewById(R.id.tv_point_bike_update_time)).getText().toString());
        assertEquals("状态：行驶中", ((TextView) window.findViewById(R.id.tv_point_bike_status)).getText().toString());
        // the same screen from the bike's row of the my-bikes list (tab "我的")
        tab(home, 2);
        // The my-bikes entry in the third tab's fragment opens the list, and its row 0 leads to
        // the same position screen.
        fragmentView(home, FragmentTabMine.class).findViewById(R.id.ll_activity_mine_bikes).performClick();
        Activity bikes = next(home);
        RecyclerView rows = (RecyclerView) bikes.findViewById(R.id.recycler_view_mine_bound_bike);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        row(rows, 0).performClick();
        Activity again = next(bikes);
        assertEquals(ActivitySmartBikeCurrentLocation.class, again.getClass());
        waitFor(() -> time.equals(text(again, R.id.tv_bike_current_gps_time)));
        assertEquals(114.3, map(again, R.id.mapView_bike_current_location_status).getMapScreenMarkers().get(0)
                .getPosition().longitude, 1e-9);
    }

    /** Arms the bike from the status tab and turns its shake alarm on through the app's own request. */
    static void armWithShakeAlarm(ActivityHome home) {
        toggleLock(home, "设防成功");
        final String[] answer = new String[1];
        // Sends the shake-alarm request with BikeApp.GPS_ID and 1; the wait ends once any answer
        // string arrives.
        com.renbenix.smart.bike.common.http.Api.get().bikeWarnShake(BikeApp.GPS_ID, 1,
                new com.fast.frame.interrface.OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        answer[0] = data;
                    }
                });
        waitFor(() -> answer[0] != null);
    }

    /** The user flings the list up to its end, which asks for the next page. */
    static void flingToEnd(RecyclerView list) {
        // An upward flick of 20000 px/s, with 2000 ms on the clock for the scroll and the page
        // request to finish.
        list.fling(0, 20000);
        pass(2000);
    }

    // The alarms tab lists the picked bike's alarms, pages with load-more, and a row opens its page
    @Test
    public void alarmsPageAndOpen() {
        ActivityHome home = homeWithBike("13710000006", "G8A0006", "报警");
        tab(home, 1);
        View emergency = fragmentView(home, FragmentTabEmergency.class);
        // Before arming and before any report, the tab shows its empty text.
        waitFor(() -> showsText(emergency, "这里什么都没有"));
        tab(home, 0);
        armWithShakeAlarm(home);
        long t = System.currentTimeMillis() - 600_000;
        // Eleven alarm reports, one second apart, starting ten minutes ago.
        for (int i = 0; i < 11; i++) {
            backend.report("G8A0006", 30.5, 114.3, t + i * 1000, true);
        }
        tab(home, 1);
        RecyclerView list = (RecyclerView) emergency.findViewById(R.id.recycler_view_emergency);
        // 11 rows at first, ten alarms and a footer; row 0 is the newest, stamped t + 10 000 ms.
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 11);
        assertEquals("告警类型:震动报警", rowText(list, 0, R.id.tv_emergency_item_title));
        assertEquals("车辆发生震动", rowText(list, 0, R.id.tv_emergency_item_content));
        assertEquals(ComStringUtils.parseValTime(t + 10_000), rowText(list, 0, R.id.tv_emergency_item_time));
        flingToEnd(list);
        // Load-more brings the eleventh alarm, making 12 rows with the footer; a further fling
        // finds no more.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        flingToEnd(list);
        waitForToast("没有更多了");
        // Row 0 opens a web page whose title and body are the alarm text.
        row(list, 0).performClick();
        Activity web = next(home);
        assertWebPage(web, "车辆发生震动", "车辆发生震动");
    }

    // A later page that fails shows its error in the footer; the alarms already listed stay
    @Test
    public void alarmsLaterPageFails() {
        String phone = "13710000011";
        ActivityHome home = homeWithBike(phone, "G8A0011", "报警");
        armWithShakeAlarm(home);
        long t = System.currentTimeMillis() - 600_000;
        for (int i = 0; i < 11; i++) {
            backend.report("G8A0011", 30.5, 114.3, t + i * 1000, true);
        }
        tab(home, 1);
        View emergency = fragmentView(home, FragmentTabEmergency.class);
        RecyclerView list = (RecyclerView) emergency.findViewById(R.id.recycler_view_emergency);
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 11); // 10 alarms and the footer
        // Removing the bike makes the next page's request fail with 车辆不存在, which shows in the
        // footer while the 11 rows stay.
        unbindElsewhere(phone, BikeApp.gMineBoundBike.get(0).id);
        flingToEnd(list);
        waitFor(() -> showsText(emergency, "车辆不存在"));
        assertTrue(list.isShown());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    // From the alarms tab, the move radius set through the edit dialog (out of range refused) and the shake alarm toggled
    @Test
    public void alarmSettings() {
        ActivityHome home = homeWithBike("13710000007", "G8W0007", "设置");
        tab(home, 1);
        View emergency = fragmentView(home, FragmentTabEmergency.class);
        emergency.findViewById(R.id.rl_top_bike_common_setting).performClick();
        Activity settings = next(home);
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.rv_item_bike_setting);
        // Rows: 0 the bike name, 1 the phone, 2 the move radius (starting at 0m), 3 the shake
        // switch.
        waitFor(() -> "设置".equals(rowText(rows, 0, R.id.tv_desc)));
        assertEquals("13710000007", rowText(rows, 1, R.id.tv_desc));
        assertEquals("移动报警", rowText(rows, 2, R.id.tv_title));
        assertEquals("0m", rowText(rows, 2, R.id.tv_desc));
        row(rows, 2).performClick();
        pass(100);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("请输入告警范围(0-300)，只能输入数字\n0代表关闭", ((TextView) edit.findViewById(R.id.et_text_title_tip)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_text)).setText("400");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitForToast("请输入0-300之间的数字");
        assertEquals("0m", rowText(rows, 2, R.id.tv_desc));
        row(rows, 2).performClick();
        pass(100);
        edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_text)).setText("150");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitForToast("设置成功");
        waitFor(() -> "150m".equals(rowText(rows, 2, R.id.tv_desc)));
        ImageView shake = (ImageView) row(rows, 3).findViewById(R.id.switch_bike_shock_alarm);
        assertEquals(R.drawable.toggle_off_gray, shadowOf(shake.getDrawable()).getCreatedFromResId());
        // Clears the recorded toasts so the radius's 设置成功 is no longer among them when the
        // switch's result is awaited.
        ShadowToast.reset();
        shake.performClick();
        waitForToast("设置成功");
        // The row is looked up again because the list rebinds after the change; its icon turns to
        // toggle_on.
        waitFor(() -> shadowOf(((ImageView) row(rows, 3).findViewById(R.id.switch_bike_shock_alarm)).getDrawable())
                .getCreatedFromResId() == R.drawable.toggle_on);
    }

    // Messages from each tab's message icon: none yet, then the bind and alarm notices; a row opens its page
    @Test
    public void messages() {
        // Sign-in lands on the bind screen, and restart then gives a home without a bike.
        assertEquals(ActivitySmartBindBike.class, signIn("13710000008").getClass());
        ActivityHome bare = restart();
        tab(bare, 2);
        fragmentView(bare, FragmentTabMine.class).findViewById(R.id.rl_top_title_common_message).performClick();
        Activity none = next(bare);
        // With no bike, the message list shows 暂时没有相关消息.
        waitFor(() -> showsText(none.findViewById(R.id.ll_refresh_load), "暂时没有相关消息"));

        tab(bare, 0);
        click(bare, R.id.tv_top_title_new_bike);
        ActivityHome home = bind(next(bare), "G8M0008", "消息");
        // Waits for GPS_CODE so the message request is made for the new bike.
        waitFor(() -> "G8M0008".equals(BikeApp.GPS_CODE));
        click(home, R.id.rl_top_title_message);
        Activity bound = next(home);
        RecyclerView list = (RecyclerView) bound.findViewById(R.id.recycler_view);
        // Binding creates a bind message, which comes first in the list.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && "车辆绑定成功".equals(rowText(list, 0, R.id.tv_message_item_title)));
        assertEquals("您已绑定车辆消息，设备号G8M0008", rowText(list, 0, R.id.tv_message_item_content));

        armWithShakeAlarm(home);
        // An alarm report a minute ago, made after arming with shake on, produces an alarm
        // message.
        backend.report("G8M0008", 30.5, 114.3, System.currentTimeMillis() - 60_000, true);
        tab(home, 1);
        fragmentView(home, FragmentTabEmergency.class).findViewById(R.id.rl_top_title_common_message).performClick();
        Activity alarmed = next(home);
        RecyclerView rows = (RecyclerView) alarmed.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && "车辆报警".equals(rowText(rows, 0, R.id.tv_message_item_title)));
        row(rows, 0).performClick();
        assertWebPage(next(alarmed), "车辆报警", "消息（G8M0008）：车辆发生震动");
    }

    // A pushed notice (the push SDK's broadcast) opens the notice dialog on home; touching it opens
    // the notice through news. An opened notification reaches home through UmengReceiveActivity.
    @Test
    public void pushedNotice() {
        ActivityHome home = homeWithBike("13710000009", "G8N0009", "推送");
        // The last notice the backend made for this user supplies the id and content the broadcast
        // carries.
        Map<String, Object> notice = backend.lastNotice("13710000009");
        String html = "<p>" + notice.get("content") + "</p>";
        // The broadcast uses the push SDK's action and extras: the message HTML and a JSON extra
        // with the notice id.
        home.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, html)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\": " + notice.get("id") + "}"));
        pass(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) dialog.findViewById(R.id.webview);
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the dialog's page is enough to open the notice.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertWebPage(next(home), "车辆绑定成功", "您已绑定车辆推送，设备号G8N0009");

        // Opening a notification goes through UmengReceiveActivity, which then leads to home.
        home.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\": " + notice.get("id") + "}"));
        Activity opened = next(home);
        assertEquals(UmengReceiveActivity.class, opened.getClass());
        assertNext(opened, ActivityHome.class);
    }
}
