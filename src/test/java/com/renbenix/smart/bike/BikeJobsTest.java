/*
 * Drives the app's bike screens end to end under Robolectric: it signs users in, binds bikes,
 * feeds tracker reports to the backend and checks what the screens and maps then show. The static
 * helpers at the top wrap the common gestures, such as typing, tapping list rows and dialog
 * buttons, opening entries off the third home tab and picking a date. They read state back through
 * view trees, shadows and reflection. The tests call them in the order a user would, and each step
 * idles the main looper or waits so the app's answers land before the next check. Tests that sign
 * in use their own phone numbers and GPS codes, so none reads another's bikes.
 */
package com.renbenix.smart.bike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.tab.BottomTabBar;
import com.google.zxing.BarcodeFormat;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.IndexBean;
import com.renbenix.smart.bike.bean.TripIntentBean;
import com.renbenix.smart.bike.bean.TripRecordByDayBean;
import com.renbenix.smart.bike.common.ActivityBindFragment;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeLocation;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindScan;
import com.renbenix.smart.bike.ui.activity.ActivitySmartRechargeTel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bikes and trips: bind, scan, my bikes, unbind, share, trip records and playback, the older track screens. */
public class BikeJobsTest extends AppHarness {

    // ---------------------------------------------------------------- helpers

    /** Fills the bind screen's GPS code and name, submits, and returns the home it opens. */
    static ActivityHome bindOnScreen(Activity bind, String gpsCode, String name) {
        // Fails early if the screen given is not the bind screen, for example when sign-in landed
        // on home because the user already has a bike; brand and model are left unpicked here,
        // unlike HomeJobsTest.bind.
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        type(bind, R.id.et_smart_bind_bike_gps_sn, gpsCode);
        type(bind, R.id.et_smart_bind_bike_name, name);
        click(bind, R.id.tv_confirm_bind_bike_action);
        // The cast makes a bind that opens anything other than home fail the test here.
        return (ActivityHome) next(bind);
    }

    /** Taps row {@code position} of a list once the list shows it. */
    static void tapRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // A holder exists only once the adapter has the row and the RecyclerView has laid it out,
        // so the wait covers lists filled by a later network answer.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted, such as starting the next screen or finishing a
        // picker, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a text is on screen (a shown TextView holding exactly it), in the screen or a dialog. */
    static boolean shown(View root, String text) {
        // Matches the whole text exactly, not a part; isShown is false if this view or any
        // ancestor is hidden, so text in a collapsed layout does not count.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Depth-first over the children; the first match anywhere in the subtree ends the search
        // with true.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shown(Activity screen, String text) {
        // Searches the activity's own window from its decor view; a dialog's views sit in the
        // dialog's window, so for them the View overload is given the dialog's view.
        return shown(screen.getWindow().getDecorView(), text);
    }

    static void dialogButton(int which) {
        // Takes the newest dialog Robolectric recorded; the cast needs it to be a support
        // AlertDialog, and which is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or
        // BUTTON_NEUTRAL.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantCamera() {
        // Grants CAMERA through the application's shadow so the scan screen does not stop at a
        // permission prompt; tests call it before opening the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the tab "我的" on home and the screen its entry {@code entryId} starts. */
    static Activity fromMineTab(ActivityHome home, int entryId) {
        // Child 2 of the bottom bar is the third tab, "我的"; its entries exist only once that tab's
        // click has run, hence the idle before clicking entryId.
        BottomTabBar tabs = home.findViewById(R.id.home_bottom_tab_bar);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(home, entryId);
        return next(home);
    }

    /** Midnight of the day {@code daysAgo} days before today, local time. */
    static Calendar day(int daysAgo) {
        // Zeroing hour through millisecond before stepping back keeps the result at 00:00:00.000;
        // daysAgo 2 on the 10th gives the 8th at midnight, and Calendar rolls the month and year
        // back as needed.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c;
    }

    /** The tracker reports each {lat, lon} one minute after the last, from {@code start}. */
    static void ride(String gpsCode, long start, double[]... points) {
        for (int i = 0; i < points.length; i++) {
            // Report i is stamped start + i minutes: four points from 09:00 give 09:00, 09:01,
            // 09:02 and 09:03. The trailing false is the same flag the alarm tests in HomeJobsTest
            // set to true.
            backend.report(gpsCode, points[i][0], points[i][1], start + i * 60_000L, false);
        }
    }

    /** Picks a day in the trip list's date picker and confirms it. */
    static void pickDay(Activity trips, Calendar day) {
        // Opens the date dialog, then walks its views by position: the first child of the content
        // frame, whose child 1 is taken as the DatePicker and child 2 as the confirm control.
        click(trips, R.id.ll_bike_trip_date_day);
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        // Confirming makes the list reload for the picked day; the idle lets that reload run.
        root.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AMap map(Activity screen, int mapId) {
        return ((MapView) screen.findViewById(mapId)).getMap();
    }

    static void assertAt(LatLng expected, LatLng actual) {
        // A tolerance of 1e-9 degrees absorbs double rounding while still telling apart points
        // that lie 0.001 degrees apart.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    static Object field(Object of, String name) {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the field
        // must be declared there; setAccessible lets a private field be read.
        try {
            Field f = of.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing field, becomes a test failure instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** The points of each line drawn on the map (the map stand-in keeps them; the SDK shows them). */
    @SuppressWarnings("unchecked")
    static List<List<LatLng>> lines(AMap map) {
        List<List<LatLng>> lines = new ArrayList<>();
        // Reads the map object's polylines field by reflection; each Polyline's point list becomes
        // one entry of the result.
        for (Polyline line : (List<Polyline>) field(map, "polylines")) {
            lines.add(line.getPoints());
        }
        return lines;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // ---------------------------------------------------------------- binding a bike

    // A new user binds by hand, brand and model picked from the lists, and home shows the bike
    @Test
    public void bindByHandWithBrandAndModelPickedShowsTheBikeAtHome() {
        // A fresh phone number has no bike, so signing in lands on the bind screen.
        Activity bind = signIn("13730000001");
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        click(bind, R.id.tv_select_bike_brand);
        Activity brands = next(bind);
        // Row 1 of the brand list is the one expected to read 轻骑; picking it closes the picker and
        // writes the name back onto the bind screen.
        tapRow(brands, R.id.recycler_view, 1);
        assertEquals("轻骑", text(bind, R.id.tv_select_bike_brand));
        assertTrue(brands.isFinishing());
        click(bind, R.id.tv_select_bike_type);
        Activity models = next(bind);
        tapRow(models, R.id.recycler_view, 0);
        assertEquals("Q3 标准版", text(bind, R.id.tv_select_bike_type));
        // The code is given in lowercase and padded with spaces, yet home later shows G10A0001, so
        // the bind trims it and uppercases it.
        type(bind, R.id.et_smart_bind_bike_gps_sn, " g10a0001 ");
        type(bind, R.id.et_smart_bind_bike_name, "小青");
        click(bind, R.id.tv_confirm_bind_bike_action);
        waitForToast("绑定成功");
        ActivityHome home = (ActivityHome) next(bind);
        // The home title fills in only once the bike list loads, hence the wait on the name before
        // the code check.
        waitFor(() -> "小青".equals(text(home, R.id.tv_top_title_select_bike_name)));
        assertTrue(shown(home, "G10A0001"));
    }

    // From "+": the scanner opened from the bind screen fills its GPS code, and the bike is bound
    @Test
    public void scanFillsTheGpsCodeOnTheBindScreenOpenedFromPlus() {
        // One bike is bound first so that home shows its top bar, whose "+" opens a second bind
        // screen.
        ActivityHome home = bindOnScreen(signIn("13730000002"), "G10B0001", "一号");
        waitFor(() -> "一号".equals(text(home, R.id.tv_top_title_select_bike_name)));
        click(home, R.id.tv_top_title_new_bike);
        Activity bind = next(home);
        grantCamera();
        click(bind, R.id.iv_scan_gps_sn);
        Activity scan = next(bind);
        assertEquals(ActivitySmartBindScan.class, scan.getClass());
        // The QR text here is a bare code; the scanner closes and hands it back to the bind
        // screen's GPS field.
        showToCamera(scan, BarcodeFormat.QR_CODE, "G10B0002");
        assertTrue(scan.isFinishing());
        assertEquals("G10B0002", text(bind, R.id.et_smart_bind_bike_gps_sn));
        type(bind, R.id.et_smart_bind_bike_name, "二号");
        click(bind, R.id.tv_confirm_bind_bike_action);
        assertEquals(ActivityHome.class, next(bind).getClass());
        assertEquals("绑定成功", toast());
    }

    // The scanner opened from the status tab takes a shop's code to the recharge screen
    @Test
    public void scanShopCodeFromStatusTabOpensRecharge() {
        ActivityHome home = bindOnScreen(signIn("13730000003"), "G10C0001", "三号");
        grantCamera();
        click(home, R.id.iv_top_title_scan_bike);
        Activity scan = next(home);
        // A JSON QR text with an id and a name is taken as a shop rather than a GPS code; the
        // scanner opens the recharge screen, which shows that name.
        showToCamera(scan, BarcodeFormat.QR_CODE, "{\"id\":7,\"name\":\"城东车行\"}");
        Activity recharge = next(scan);
        assertEquals(ActivitySmartRechargeTel.class, recharge.getClass());
        assertTrue(shown(recharge, "城东车行"));
    }

    // ---------------------------------------------------------------- my bikes: list, unbind, share

    // "我的" > my bikes lists the bike; a tap opens its position on the map
    @Test
    public void myBikesListsTheBikeAndATapShowsWhereItIs() {
        ActivityHome home = bindOnScreen(signIn("13730000004"), "G10D0001", "四号");
        // Reports a position now so the location screen has a point to mark.
        backend.report("G10D0001", 30.25, 120.15, System.currentTimeMillis(), false);
        Activity bikes = fromMineTab(home, R.id.ll_activity_mine_bikes);
        waitFor(() -> shown(bikes, "四号") && shown(bikes, "G10D0001"));
        tapRow(bikes, R.id.recycler_view_mine_bound_bike, 0);
        Activity where = next(bikes);
        AMap map = map(where, R.id.mapView_bike_current_location_status);
        // The marker appears only after the screen's location answer arrives, so the test waits
        // before reading marker 0.
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
        assertAt(new LatLng(30.25, 120.15), map.getMapScreenMarkers().get(0).getPosition());
    }

    // A bike list passed as a Parcelable keeps its bikes, and each bike its mobile
    @Test
    public void bikeListKeepsItsBikesAndTheirMobileThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // Writes a list holding one bike, with a mobile and an address, to the parcel.
        IndexBean.objectFromData("{\"data\":[{\"mobile\":\"13730000004\",\"address\":\"城东\"}]}").writeToParcel(parcel, 0);
        // Rewinds to 0 so createFromParcel reads from the start; without it, reading would begin
        // after the written data.
        parcel.setDataPosition(0);
        assertEquals("13730000004", IndexBean.CREATOR.createFromParcel(parcel).data.get(0).mobile);
    }

    // Unbind mode, tick, confirm, SMS code, reason; the bike is gone from my bikes, and from the first list once pulled down
    @Test
    public void unbindWithCodeAndReasonTakesTheBikeOffMyBikes() {
        String phone = "13730000005";
        ActivityHome home = bindOnScreen(signIn(phone), "G10E0001", "五号");
        Activity bikes = fromMineTab(home, R.id.ll_activity_mine_bikes);
        waitFor(() -> shown(bikes, "五号"));
        // rb_content switches the list into unbind mode, so the row tap below ticks the bike
        // instead of opening its location.
        click(bikes, R.id.rb_content);
        tapRow(bikes, R.id.recycler_view_mine_bound_bike, 0);
        click(bikes, R.id.btn_mine_unbind_bike);
        // The positive button of the confirm dialog opens the verify-code dialog, which comes
        // prefilled with the signed-in phone.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog code = dialog();
        assertEquals(phone, ((TextView) code.findViewById(R.id.et_dialog_vertify_mobile_number)).getText().toString());
        // The sign-in code is kept so the wait below can tell when a new unbind code has been
        // issued.
        String signInCode = backend.lastCode(phone);
        code.findViewById(R.id.tv_dialog_vertify_mobile_send_code).performClick();
        waitFor(() -> !signInCode.equals(backend.lastCode(phone)));
        ((TextView) code.findViewById(R.id.et_dialog_vertify_mobile_code)).setText(backend.lastCode(phone));
        code.findViewById(R.id.btn_dialog_vertify_confirm).performClick();
        Activity reason = next(bikes);
        // The first reason is chosen before reporting; the unbind succeeds and opens a new home.
        tapRow(reason, R.id.recycler_view_unbind_reason, 0);
        click(reason, R.id.btn_report_unbind_reason);
        waitForToast("解绑成功");
        ActivityHome after = (ActivityHome) next(reason);
        // A fresh my-bikes list opened from the new home shows the empty message.
        Activity bikesAfter = fromMineTab(after, R.id.ll_activity_mine_bikes);
        waitFor(() -> shown(bikesAfter, "您还没有车辆,请先添加车辆~"));
        ((SwipeRefreshLayout.OnRefreshListener) field(bikes.findViewById(R.id.refresh_layout_mine_bound_bike), "mListener")).onRefresh();
        waitFor(() -> shown(bikes, "您还没有车辆,请先添加车辆~"));
        // Leaving unbind mode again; the bike's name must not come back.
        click(bikes, R.id.rb_content);
        assertFalse(shown(bikes, "五号"));
    }

    // The code dialog, brought back when its screen is made again (as on rotation), sends the unbind code
    @Test
    public void unbindCodeDialogBroughtBackSendsTheCode() {
        String phone = "13730000010";
        ActivityHome home = bindOnScreen(signIn(phone), "G10J0001", "十号");
        ((BottomTabBar) home.findViewById(R.id.home_bottom_tab_bar)).getChildAt(2).performClick();
        click(home, R.id.ll_activity_mine_bikes);
        // Building the screen through a controller from home's started intent, rather than with
        // next, gives a handle that can recreate the activity.
        ActivityController<ActivityBindFragment> screen =
                Robolectric.buildActivity(ActivityBindFragment.class, shadowOf(home).getNextStartedActivity()).setup();
        Activity bikes = screen.get();
        waitFor(() -> shown(bikes, "十号"));
        click(bikes, R.id.rb_content);
        tapRow(bikes, R.id.recycler_view_mine_bound_bike, 0);
        click(bikes, R.id.btn_mine_unbind_bike);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        String earlier = backend.lastCode(phone);
        // Recreating destroys and rebuilds the activity; the fragment manager restores the dialog
        // fragment under its tag, and its send button must still reach the backend.
        screen.recreate();
        DialogFragment code = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("EditInputMobileDialogFragment");
        code.getDialog().findViewById(R.id.tv_dialog_vertify_mobile_send_code).performClick();
        waitFor(() -> !earlier.equals(backend.lastCode(phone)));
    }

    // The owner lets another user use the bike; that user, signed in, has it at home
    @Test
    public void bindOtherLetsThatPersonSeeTheBike() {
        String other = "13730000016";
        // The other user signs in first so the number belongs to an account; the owner's sign-in
        // then becomes the current session.
        signIn(other);
        ActivityHome home = bindOnScreen(signIn("13730000006"), "G10F0001", "六号");
        Activity bikes = fromMineTab(home, R.id.ll_activity_mine_bikes);
        waitFor(() -> shown(bikes, "六号"));
        click(bikes, R.id.ll_mine_bound_bike_other);
        Activity share = next(bikes);
        // The share screen names the picked bike as name-code, here 六号-G10F0001.
        waitFor(() -> "六号-G10F0001".equals(text(share, R.id.tv_select_bound_bike_num)));
        type(share, R.id.et_tab_bind_bike_mobile, other);
        click(share, R.id.tv_smart_bind_bike_confirm);
        // The screen finishing is the sign that the share request was answered.
        waitFor(share::isFinishing);
        assertEquals("绑定成功", toast());
        // Signing in as the other user lands on home with the shared bike's name in the title.
        ActivityHome theirs = (ActivityHome) signIn(other);
        waitFor(() -> "六号".equals(text(theirs, R.id.tv_top_title_select_bike_name)));
    }

    // ---------------------------------------------------------------- trips

    // The day's trips, computed from the tracker's reports, and a trip's track played back
    @Test
    public void tripsOfAPickedDayOpenTheTrackAndPlayItBack() {
        ActivityHome home = bindOnScreen(signIn("13730000007"), "G10G0001", "七号");
        // Two days back at 09:00, so the list's default day, today, has no trips and the picker
        // must be used.
        Calendar day = day(2);
        day.set(Calendar.HOUR_OF_DAY, 9);
        // Four reports 0.001° of latitude apart, one minute each: 0.003° is about 334 m over 3
        // minutes, shown as 334m--3分钟 in the row and 0.33千米 as the total.
        ride("G10G0001", day.getTimeInMillis(), new double[]{30.0, 120.0}, new double[]{30.001, 120.0},
                new double[]{30.002, 120.0}, new double[]{30.003, 120.0});
        Activity trips = fromMineTab(home, R.id.ll_activity_mine_rides);
        // The list opens on today, which has no records.
        waitFor(() -> shown(trips, "记录为空~"));
        pickDay(trips, day);
        // The row's start time is the HH:mm of the first report.
        waitFor(() -> shown(trips, "09:00"));
        assertTrue(shown(trips, "起：经度120.000000,纬度30.000000附近"));
        assertTrue(shown(trips, "终：经度120.000000,纬度30.003000附近"));
        assertTrue(shown(trips, "334m--3分钟"));
        assertEquals("0.33千米", text(trips, R.id.tv_bike_trip_kilometra_value));
        tapRow(trips, R.id.recycler_view_mine_trip_bike, 0);
        Activity track = next(trips);
        assertTrue(shown(track, "起点：经度120.000000,纬度30.000000附近"));
        AMap map = map(track, R.id.mapView_trip_detail);
        // Three markers at first, with marker 0 on the first point and marker 1 on the last; the
        // single line holds all four reports, and the camera starts on the first point.
        waitFor(() -> map.getMapScreenMarkers().size() == 3);
        assertAt(new LatLng(30.0, 120.0), map.getMapScreenMarkers().get(0).getPosition());
        assertAt(new LatLng(30.003, 120.0), map.getMapScreenMarkers().get(1).getPosition());
        assertEquals(1, lines(map).size());
        assertEquals(4, lines(map).get(0).size());
        assertAt(new LatLng(30.0, 120.0), map.getCameraPosition().target);
        // After 3000 ms of playback one marker is gone, leaving two.
        pass(3000);
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    // ---------------------------------------------------------------- the older track screens

    // The older live-track screen shows the bike's last report, and the track button loads its history
    @Test
    public void olderLiveTrackScreenShowsTheLastReport() {
        ActivityHome home = bindOnScreen(signIn("13730000008"), "G10H0001", "八号");
        // Ten minutes back, so both reports, one minute apart, lie in the past.
        long start = System.currentTimeMillis() - 600_000L;
        ride("G10H0001", start, new double[]{31.0, 121.0}, new double[]{31.001, 121.0});
        ActivityController<? extends Activity> controller = liveTrack(home, "G10H0001", false);
        Activity where = controller.get();
        // The bottom address and time follow the last report, the second point, stamped start + 60
        // 000 ms and formatted in local time as yyyy-MM-dd HH:mm:ss.
        waitFor(() -> "经度121.000000,纬度31.001000附近".equals(text(where, R.id.tv_smart_bike_location_bottom_address)));
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start + 60_000L));
        assertEquals(at, text(where, R.id.tv_smart_bike_location_bottom_time));
        AMap map = map(where, R.id.mapView_bike_location_status);
        assertAt(new LatLng(31.001, 121.0), map.getMapScreenMarkers().get(0).getPosition());
        // The track button loads the history; a second marker then appears at index 1, on the last
        // point.
        click(where, R.id.iv_smart_bike_location_track);
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        assertAt(new LatLng(31.001, 121.0), map.getMapScreenMarkers().get(1).getPosition());
        // Takes the controller through pause, stop and destroy so the screen's map and location
        // work ends before the next test.
        controller.pause().stop().destroy();
    }

    /** The older live-track screen of this bike, as RouterHelper.startBikeLastLbsLocation opens it. */
    static ActivityController<? extends Activity> liveTrack(ActivityHome home, String gpsCode, boolean fromService) {
        // The router starts the screen from home; Robolectric records the intent instead of
        // launching it.
        RouterHelper.startBikeLastLbsLocation(home, gpsCode, fromService);
        Intent started = shadowOf(home).getNextStartedActivity();
        while (started.getComponent() == null) { // home's permission request, left open
            started = shadowOf(home).getNextStartedActivity();
        }
        // Building through a controller lets callers pause, stop and destroy the screen
        // themselves; setup takes it through create, start and resume and makes it visible.
        return Robolectric.buildActivity(ActivitySmartBikeLocation.class, started).setup();
    }

    // The older trip detail screens draw the track their calls answer, start to end
    @Test
    public void olderTripScreensDrawTheTrack() {
        ActivityHome home = bindOnScreen(signIn("13730000009"), "G10I0001", "九号");
        // Yesterday at 08:00, with three reports stepping 0.001° along longitude.
        long start = day(1).getTimeInMillis() + 8 * 3600_000L;
        ride("G10I0001", start, new double[]{32.0, 118.0}, new double[]{32.0, 118.001}, new double[]{32.0, 118.002});
        // The trip is read back through the app's own API, so its ids, times and start place match
        // what the screens will ask for.
        TripRecordByDayBean.DataBean.ListBean trip = firstTrip(day(1));

        // The intent bean carries the trip's gps id and its times, which the detail screen uses to
        // request the track.
        TripIntentBean bean = new TripIntentBean(trip.gpsId, trip.startTime, trip.endTime);
        bean.bikeId = trip.gpsId; // this screen sends bean.bikeId as the request's gpsId
        bean.startLoc = trip.startPlace;
        RouterHelper.startBikeTripDetailActivity(home, bean);
        Activity detail = next(home);
        // The start place is shown with the 起点： prefix.
        assertTrue(shown(detail, "起点：" + trip.startPlace));
        AMap detailMap = map(detail, R.id.mapView_trip_detail);
        // Two markers, start and end, and one line through all three reports.
        waitFor(() -> detailMap.getMapScreenMarkers().size() == 2);
        assertAt(new LatLng(32.0, 118.0), detailMap.getMapScreenMarkers().get(0).getPosition());
        assertAt(new LatLng(32.0, 118.002), detailMap.getMapScreenMarkers().get(1).getPosition());
        assertEquals(3, lines(detailMap).get(0).size());

        // This screen takes only the trip id, as a string, and asks for the same track.
        RouterHelper.startQiDetailActivity(home, String.valueOf(trip.id));
        Activity qi = next(home);
        AMap qiMap = map(qi, R.id.mapView);
        waitFor(() -> qiMap.getMapScreenMarkers().size() == 2);
        assertAt(new LatLng(32.0, 118.0), qiMap.getMapScreenMarkers().get(0).getPosition());
        assertAt(new LatLng(32.0, 118.002), qiMap.getMapScreenMarkers().get(1).getPosition());
        assertEquals(3, lines(qiMap).get(0).size());
    }

    /** The first trip of the signed-in user's first bike on that day, as the app's own calls fetch it. */
    static TripRecordByDayBean.DataBean.ListBean firstTrip(Calendar day) {
        // One-element arrays serve as holders the anonymous callbacks can write to, since the
        // locals they capture must be effectively final.
        final BoundBikeBean[] bikes = new BoundBikeBean[1];
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onSuccess(BoundBikeBean data) {
                bikes[0] = data;
            }
        });
        // Only onSuccess is overridden, so a failed call never fills the holder; the list is
        // indexed only after it is set.
        waitFor(() -> bikes[0] != null);
        // The first bike in the owner's list is the one whose trips are fetched.
        BoundBikeBean.DataBean.ListBean bike = bikes[0].data.list.get(0);
        final TripRecordByDayBean[] trips = new TripRecordByDayBean[1];
        // The day is sent as yyyy-MM-dd, the date day(1) gives in the caller.
        Api.get().getBikeTripRecordByDay(String.valueOf(bike.id), String.valueOf(bike.gpsId), bike.gpsCode,
                new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), new OnLoadListener<TripRecordByDayBean>() {
                    @Override
                    public void onSuccess(TripRecordByDayBean data) {
                        trips[0] = data;
                    }
                });
        waitFor(() -> trips[0] != null);
        // Only the first trip of that day is returned.
        return trips[0].data.list.get(0);
    }
}
