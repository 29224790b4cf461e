/*
 * Tests the input checks on the bike, scan and trip screens, each walking the app's own screens
 * through AppHarness and the BikeJobsTest helpers. A test signs in, binds bikes, seeds trips with
 * ride and backend.report, then taps and types like a user. It asserts toasts, field texts, the
 * screens started, and the markers and lines on the map. Every test signs in with its own phone
 * number, because the static backend is started once and keeps its accounts for the whole run.
 */
package com.renbenix.smart.bike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeLocation;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import static com.renbenix.smart.bike.BikeJobsTest.assertAt;
import static com.renbenix.smart.bike.BikeJobsTest.bindOnScreen;
import static com.renbenix.smart.bike.BikeJobsTest.day;
import static com.renbenix.smart.bike.BikeJobsTest.dialog;
import static com.renbenix.smart.bike.BikeJobsTest.dialogButton;
import static com.renbenix.smart.bike.BikeJobsTest.field;
import static com.renbenix.smart.bike.BikeJobsTest.fromMineTab;
import static com.renbenix.smart.bike.BikeJobsTest.lines;
import static com.renbenix.smart.bike.BikeJobsTest.liveTrack;
import static com.renbenix.smart.bike.BikeJobsTest.map;
import static com.renbenix.smart.bike.BikeJobsTest.pickDay;
import static com.renbenix.smart.bike.BikeJobsTest.ride;
import static com.renbenix.smart.bike.BikeJobsTest.shown;
import static com.renbenix.smart.bike.BikeJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the bike and trip screens make, and the rules they rest on. */
public class BikeChecksTest extends AppHarness {

    // Bind screen: GPS code, then name, are required; the model needs a brand first; nothing is sent
    @Test
    public void bindScreenChecks() {
        // A new phone has no bike, so sign-in lands on the bind screen rather than home.
        Activity bind = signIn("13730000101");
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        // With both fields empty only the GPS-code toast appears. The GPS code is checked before
        // the name, so the name check can only be reached once a code is typed.
        click(bind, R.id.tv_confirm_bind_bike_action);
        assertEquals("请输入GPS设备码", toast());
        type(bind, R.id.et_smart_bind_bike_gps_sn, "G10K0001");
        click(bind, R.id.tv_confirm_bind_bike_action);
        assertEquals("请输入车辆名称", toast());
        click(bind, R.id.tv_select_bike_type);
        assertEquals("请先选择车辆品牌", toast());
        // None of the refused taps above started another screen.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    // Brand and model typed in through "其他品牌"/"其他型号"; a new brand clears the model picked before
    @Test
    public void otherBrandAndModelAreTypedInAndANewBrandClearsTheModel() {
        Activity bind = signIn("13730000102");
        click(bind, R.id.tv_select_bike_brand);
        Activity brands = next(bind);
        // Row 3 opens the text dialog that typeInDialog fills; the typed brand then shows on the
        // bind screen.
        tapRow(brands, R.id.recycler_view, 3);
        typeInDialog("凤凰");
        assertEquals("凤凰", text(bind, R.id.tv_select_bike_brand));
        click(bind, R.id.tv_select_bike_type);
        Activity models = next(bind);
        waitFor(() -> shown(models, "其他型号"));
        // For a typed-in brand, the model list holds a single row, so row 0 below is the only
        // choice.
        assertEquals(1, ((RecyclerView) models.findViewById(R.id.recycler_view))
                .getAdapter().getItemCount());
        tapRow(models, R.id.recycler_view, 0);
        typeInDialog("X1");
        assertEquals("X1", text(bind, R.id.tv_select_bike_type));
        click(bind, R.id.tv_select_bike_brand);
        // Picking a listed brand replaces the typed one, and the test checks that this also
        // empties the model picked before.
        tapRow(next(bind), R.id.recycler_view, 0);
        assertEquals("城际", text(bind, R.id.tv_select_bike_brand));
        assertEquals("", text(bind, R.id.tv_select_bike_type));
    }

    /**
     * Fills et_text in the latest dialog and confirms it. waitFor with a condition that is already
     * true idles the main looper once, so work posted by the confirm has run before the caller
     * reads the bind screen.
     */
    private static void typeInDialog(String text) {
        Dialog edit = dialog();
        ((TextView) edit.findViewById(R.id.et_text)).setText(text);
        edit.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> true);
    }

    // Unbind: nothing without a ticked bike; the code dialog wants a phone and a code; the reason
    // screen wants a reason; a code never sent is refused and the bike stays
    @Test
    public void unbindChecks() {
        ActivityHome home = bindOnScreen(signIn("13730000103"), "G10K0003", "三车");
        Activity bikes = fromMineTab(home, R.id.ll_activity_mine_bikes);
        waitFor(() -> shown(bikes, "三车"));
        // Tapping rb_content alone does not let the unbind button open a dialog. Only after row 0
        // is tapped does the second tap on the button bring one up.
        click(bikes, R.id.rb_content);
        click(bikes, R.id.btn_mine_unbind_bike);
        assertFalse(dialogShowing());
        tapRow(bikes, R.id.recycler_view_mine_bound_bike, 0);
        click(bikes, R.id.btn_mine_unbind_bike);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog code = dialog();
        TextView phone = code.findViewById(R.id.et_dialog_vertify_mobile_number);
        // Empties the phone field, so that both the send button and the confirm button meet an
        // empty phone.
        phone.setText("");
        code.findViewById(R.id.tv_dialog_vertify_mobile_send_code).performClick();
        assertEquals("请输入手机号", toast());
        // Both taps give the same text. Clearing the toasts here means the next assertion can only
        // pass if confirm shows its own toast.
        ShadowToast.reset();
        code.findViewById(R.id.btn_dialog_vertify_confirm).performClick();
        assertEquals("请输入手机号", toast());
        phone.setText("13730000103");
        code.findViewById(R.id.btn_dialog_vertify_confirm).performClick();
        assertEquals("请输入验证码", toast());
        ((TextView) code.findViewById(R.id.et_dialog_vertify_mobile_code)).setText("123456");
        code.findViewById(R.id.btn_dialog_vertify_confirm).performClick();
        Activity reason = next(bikes);
        click(reason, R.id.btn_report_unbind_reason);
        assertEquals("请选择解绑原因", toast());
        tapRow(reason, R.id.recycler_view_unbind_reason, 4);
        click(reason, R.id.btn_report_unbind_reason);
        waitForToast("验证码错误");
        // The refusal leaves the reason screen open.
        assertFalse(reason.isFinishing());
    }

    /**
     * dialog() can return null when no dialog has been shown, so only a dialog that is actually
     * showing counts.
     */
    private static boolean dialogShowing() {
        Dialog latest = dialog();
        return latest != null && latest.isShowing();
    }

    // Scan: a bar code (format 128) counts only when the same text is read three times in a row; a frame with no code reads nothing
    @Test
    public void barCodeCountsAfterThreeIdenticalReads() {
        Activity bind = signIn("13730000108");
        // The permission is granted before the scan tap; showToCamera needs the scan screen to
        // have opened its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(bind, R.id.iv_scan_gps_sn);
        Activity scan = next(bind);
        showToCamera(scan, BarcodeFormat.CODE_128, "G10K0009");
        showToCamera(scan, BarcodeFormat.CODE_128, "G10K0090");
        showToCamera(scan, BarcodeFormat.CODE_128, "G10K0009");
        showToCamera(scan, BarcodeFormat.CODE_128, "G10K0009");
        showToCamera(scan, null, null);
        assertFalse(scan.isFinishing());
        showToCamera(scan, BarcodeFormat.CODE_128, "G10K0009");
        assertTrue(scan.isFinishing());
        // The scanned text lands in the bind screen's GPS field.
        assertEquals("G10K0009", text(bind, R.id.et_smart_bind_bike_gps_sn));
    }

    // Bind other: the phone is required and 11 long; a phone with no account is refused by the backend
    @Test
    public void bindOtherChecks() {
        ActivityHome home = bindOnScreen(signIn("13730000104"), "G10K0004", "四车");
        Activity bikes = fromMineTab(home, R.id.ll_activity_mine_bikes);
        waitFor(() -> shown(bikes, "四车"));
        click(bikes, R.id.ll_mine_bound_bike_other);
        Activity share = next(bikes);
        waitFor(() -> "四车-G10K0004".equals(text(share, R.id.tv_select_bound_bike_num)));
        click(share, R.id.tv_smart_bind_bike_confirm);
        assertEquals("手机号不能为空", toast());
        // Ten digits are caught on the device with the length toast. The eleven-digit number below
        // passes that check and is refused by the backend, so the test waits for its toast.
        type(share, R.id.et_tab_bind_bike_mobile, "1373000019");
        click(share, R.id.tv_smart_bind_bike_confirm);
        assertEquals("手机号码尾数不正确", toast());
        type(share, R.id.et_tab_bind_bike_mobile, "13730000199");
        click(share, R.id.tv_smart_bind_bike_confirm);
        waitForToast("该手机号未注册");
        assertFalse(share.isFinishing());
    }

    // Trip list: the picked bike's ids and the picked day reach the request; a day without trips
    // shows "记录为空~" and zero totals
    @Test
    public void tripListShowsThePickedBikeOnThePickedDay() {
        ActivityHome first = bindOnScreen(signIn("13730000105"), "G10K0005", "甲车");
        click(first, R.id.tv_top_title_new_bike);
        // The new-bike title opens a second bind, which returns a fresh home showing both bikes.
        ActivityHome home = bindOnScreen(next(first), "G10K0006", "乙车");
        Calendar day = day(3);
        // Trips start 8, 10 and 11 hours after the day's start. The list's "08:00", "10:00" and
        // "11:00" rows only match if that start is midnight.
        ride("G10K0005", day.getTimeInMillis() + 8 * 3600_000L, new double[]{30.0, 120.0}, new double[]{30.001, 120.0});
        ride("G10K0006", day.getTimeInMillis() + 10 * 3600_000L, new double[]{30.0, 120.0}, new double[]{30.002, 120.0});
        ride("G10K0006", day.getTimeInMillis() + 11 * 3600_000L, new double[]{30.0, 120.0}, new double[]{30.003, 120.0});
        Activity trips = fromMineTab(home, R.id.ll_activity_mine_rides);
        // The trip list first opens on a day with no trips, and its empty totals use "km" rather
        // than "千米".
        waitFor(() -> shown(trips, "记录为空~"));
        assertEquals("0次", text(trips, R.id.tv_bike_trip_alarm_value));
        assertEquals("0.0km", text(trips, R.id.tv_bike_trip_kilometra_value));
        pickDay(trips, day);
        waitFor(() -> shown(trips, "08:00"));
        assertEquals("甲车-G10K0005", text(trips, R.id.tv_bike_trip_select_bike_num));
        // The first bike is shown by default. Its one trip moves 0.001 degree of latitude, about
        // 0.111 km, which is shown as 0.11.
        assertEquals("0.11千米", text(trips, R.id.tv_bike_trip_kilometra_value));

        click(trips, R.id.tv_bike_trip_select_bike_num);
        ListView menu = (ListView)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(menu).populateItems();
        menu.getChildAt(1).performClick();
        waitFor(() -> shown(trips, "11:00") && shown(trips, "10:00"));
        assertFalse(shown(trips, "08:00"));
        assertEquals("乙车-G10K0006", text(trips, R.id.tv_bike_trip_select_bike_num));
        // The second bike's trips move 0.002 and 0.003 degrees, 0.005 degrees in all, about 0.556
        // km, which is shown as 0.56. The first bike's 08:00 trip has left the list.
        assertEquals("0.56千米", text(trips, R.id.tv_bike_trip_kilometra_value));

        Calendar before = day(4);
        pickDay(trips, before);
        waitFor(() -> shown(trips, "记录为空~"));
        assertEquals("0.0km", text(trips, R.id.tv_bike_trip_kilometra_value));
    }

    // Track: a trip still going is drawn from its trip id up to its latest report, past the list's end time
    @Test
    public void tripStillGoingIsDrawnUpToItsLatestReport() {
        ActivityHome home = bindOnScreen(signIn("13730000106"), "G10K0007", "六车");
        long start = System.currentTimeMillis() - 150_000L;
        ride("G10K0007", start, new double[]{30.0, 120.0}, new double[]{30.001, 120.0});
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        Activity trips = fromMineTab(home, R.id.ll_activity_mine_rides);
        String end = "终：经度120.000000,纬度30.001000附近";
        // Waiting for whichever text today's list shows first keeps pickDay from racing that first
        // load.
        waitFor(() -> shown(trips, "记录为空~") || shown(trips, end)); // today's list, first shown
        pickDay(trips, day);
        waitFor(() -> shown(trips, end));
        // This report, 120 s after the start and after the list was loaded, still counts toward
        // the open trip's track.
        backend.report("G10K0007", 30.002, 120.0, start + 120_000L, false);
        tapRow(trips, R.id.recycler_view_mine_trip_bike, 0);
        Activity track = next(trips);
        AMap map = map(track, R.id.mapView_trip_detail);
        waitFor(() -> map.getMapScreenMarkers().size() == 3);
        // The line holds three points: the two given to ride and the later report. Marker 1 sits
        // on that report.
        assertEquals(3, lines(map).get(0).size());
        assertAt(new LatLng(30.002, 120.0), map.getMapScreenMarkers().get(1).getPosition());
    }

    // Track: reports without a fix (0, 0) are left off the line and the start and end markers
    @Test
    public void trackLeavesOutReportsWithoutAFix() {
        ActivityHome home = bindOnScreen(signIn("13730000107"), "G10K0008", "七车");
        Calendar day = day(2);
        // Four reports, two of them at (0, 0). Only the two with a fix appear on the line and
        // carry the start and end markers.
        ride("G10K0008", day.getTimeInMillis() + 7 * 3600_000L, new double[]{0, 0}, new double[]{30.0, 120.0},
                new double[]{0, 0}, new double[]{30.002, 120.0});
        Activity trips = fromMineTab(home, R.id.ll_activity_mine_rides);
        waitFor(() -> shown(trips, "记录为空~"));
        pickDay(trips, day);
        waitFor(() -> shown(trips, "07:00"));
        tapRow(trips, R.id.recycler_view_mine_trip_bike, 0);
        Activity track = next(trips);
        AMap map = map(track, R.id.mapView_trip_detail);
        waitFor(() -> map.getMapScreenMarkers().size() == 3);
        assertEquals(2, lines(map).get(0).size());
        assertAt(new LatLng(30.0, 120.0), map.getMapScreenMarkers().get(0).getPosition());
        assertAt(new LatLng(30.002, 120.0), map.getMapScreenMarkers().get(1).getPosition());
    }

    // Live track: polls with nothing new, then a new point: the bike runs from the last point drawn over the new one;
    // a screen left before its history came starts no polling
    @Test
    public void liveTrackRunsOverTheNewPointsOnly() throws Exception {
        ActivityHome home = bindOnScreen(signIn("13730000108"), "G10H0108", "追");
        long start = System.currentTimeMillis() - 600_000L;
        ride("G10H0108", start, new double[]{31.0, 121.0}, new double[]{31.001, 121.0});
        Activity where = liveTrack(home, "G10H0108", false).get();
        AMap map = map(where, R.id.mapView_bike_location_status);
        // The map first shows a single marker; tapping the track button adds the history and a
        // second marker.
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        click(where, R.id.iv_smart_bike_location_track);
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        // Calling the timer's tick by reflection polls at once instead of waiting 15 s.
        Method tick = ActivitySmartBikeLocation.class.getDeclaredMethod("bikeTraceLbsLocation"); // the timer's 15 s tick
        tick.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            tick.invoke(where);
            // The sleep gives each poll's HTTP answer real time to arrive; pass then runs it on
            // the looper.
            Thread.sleep(500);
            pass(100);
        }
        backend.report("G10H0108", 31.002, 121.0, start + 120_000L, false);
        tick.invoke(where);
        waitFor(() -> map.getMapScreenMarkers().size() == 3);
        // The new marker starts at the last point already drawn. After 12 s of app time it has
        // reached the reported point.
        assertAt(new LatLng(31.001, 121.0), map.getMapScreenMarkers().get(2).getPosition());
        pass(12_000); // the run takes 10 s
        assertAt(new LatLng(31.002, 121.0), map.getMapScreenMarkers().get(2).getPosition());

        ActivityController<? extends Activity> left;
        // While this block holds the backend's lock, the history request waits, so its answer
        // reaches a screen that is already destroyed.
        synchronized (backend) { // the history comes once the screen is gone
            left = liveTrack(home, "G10H0108", true);
            left.get().onBackPressed();
            left.pause().stop().destroy();
        }
        // The history answer still fills bikeMovePoints, but no timer is created for the closed
        // screen.
        waitFor(() -> ((List<?>) field(left.get(), "bikeMovePoints")).size() == 3);
        assertNull(field(left.get(), "mTimer"));
    }
}
