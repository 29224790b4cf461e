package com.renbenix.smart.bike;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fast.frame.interrface.OnLoadListener;
import com.renbenix.smart.bike.bean.CreateInsuranceSuccessBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.request.OpenInsuranceRequest;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.fragment.FragmentTabEmergency;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.renbenix.smart.bike.HomeJobsTest.armWithShakeAlarm;
import static com.renbenix.smart.bike.HomeJobsTest.bind;
import static com.renbenix.smart.bike.HomeJobsTest.flingToEnd;
import static com.renbenix.smart.bike.HomeJobsTest.fragmentView;
import static com.renbenix.smart.bike.HomeJobsTest.homeWithBike;
import static com.renbenix.smart.bike.HomeJobsTest.latestAlert;
import static com.renbenix.smart.bike.HomeJobsTest.restart;
import static com.renbenix.smart.bike.HomeJobsTest.rowText;
import static com.renbenix.smart.bike.HomeJobsTest.showsText;
import static com.renbenix.smart.bike.HomeJobsTest.tab;
import static com.renbenix.smart.bike.HomeJobsTest.toggleLock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the home tabs rest on: insurance days left, lock/tracking state, alarm paging. */
public class HomeRulesTest extends AppHarness {
    private static final long DAY = 86_400_000L;

    /**
     * A policy for the bike, ordered through the app's own order request. Billing can't be paid
     * here, so the test itself sets the policy's end and, for a paid one, its pay status in the
     * billing stand-in.
     */
    private static void policy(String phone, String gpsCode, boolean paid, long endTime) {
        OpenInsuranceRequest order = new OpenInsuranceRequest();
        order.createOrder();
        order.insuranceId = "1";
        order.gpsCode = gpsCode;
        final int[] id = {0};
        Api.get().saveInsuranceOrder(order, new OnLoadListener<CreateInsuranceSuccessBean>() {
            @Override
            public void onSuccess(CreateInsuranceSuccessBean answer) {
                id[0] = answer.data.id;
            }
        });
        waitFor(() -> id[0] != 0);
        synchronized (backend) {
            for (Map<String, Object> p : backend.policies(phone)) {
                if (p.get("id").equals(id[0])) {
                    p.put("payStatus", paid ? 2 : 1);
                    p.put("startTime", endTime - 365 * DAY);
                    p.put("endTime", endTime);
                }
            }
        }
    }

    /** Picks the bike at {@code position} in the status tab's bike list. */
    static void pick(ActivityHome home, int position) {
        click(home, R.id.ll_top_title_select_bike);
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) list.getContentView();
        rows.getAdapter().getView(position, null, rows).performClick();
    }

    // Days left: the latest end of the picked bike's paid policies; unpaid ones and other bikes' don't count
    @Test
    public void insuranceDaysLeft() {
        String phone = "13710000101";
        ActivityHome first = homeWithBike(phone, "G8I0101", "甲");
        click(first, R.id.tv_top_title_new_bike);
        ActivityHome home = bind(next(first), "G8I0102", "乙");
        long now = System.currentTimeMillis();
        policy(phone, "G8I0101", true, now + 30 * DAY + 3_600_000);
        policy(phone, "G8I0101", true, now + 10 * DAY + 3_600_000);
        policy(phone, "G8I0101", false, now + 90 * DAY);
        policy(phone, "G8I0102", true, now + 200 * DAY + 3_600_000);
        tab(home, 1);
        tab(home, 0);
        waitFor(() -> "30天".equals(text(home, R.id.tv_tab_bike_insurance)));
        pick(home, 1);
        waitFor(() -> "200天".equals(text(home, R.id.tv_tab_bike_insurance)));

        String other = "13710000103";
        ActivityHome unpaid = homeWithBike(other, "G8I0103", "丙");
        policy(other, "G8I0103", false, now + 50 * DAY);
        tab(unpaid, 1);
        tab(unpaid, 0);
        waitFor(() -> "0天".equals(text(unpaid, R.id.tv_tab_bike_insurance)));
    }

    // Lock and tracking: each control result flips only its own state; home read again shows the server's
    @Test
    public void lockAndTrackingFollowTheResults() {
        ActivityHome home = homeWithBike("13710000104", "G8C0104", "控");
        click(home, R.id.iv_tab_bike_track_toggle);
        waitForToast("指令已发送");
        pass(2500);
        waitForToast("车辆追踪已开启");
        assertEquals("设防", text(home, R.id.tv_tab_bike_home_lock));
        ShadowToast.reset();
        toggleLock(home, "设防成功");
        click(home, R.id.iv_tab_bike_track_toggle);
        assertEquals("车辆追踪已开启，请稍后操作", toast());

        ActivityHome again = restart();
        waitFor(() -> "解除设防".equals(text(again, R.id.tv_tab_bike_home_lock)));
        click(again, R.id.iv_tab_bike_track_toggle);
        assertEquals("车辆追踪已开启，请稍后操作", toast());
    }

    // Alarm paging: a full last page ends with "没有更多了"; a reload starts again at page 1; alarms follow the picked bike
    @Test
    public void alarmPaging() {
        String phone = "13710000105";
        ActivityHome first = homeWithBike(phone, "G8R0105", "丁");
        click(first, R.id.tv_top_title_new_bike);
        ActivityHome home = bind(next(first), "G8R0106", "戊");
        waitFor(() -> "G8R0105".equals(BikeApp.GPS_CODE));
        // The tab's first show asks for page 1 twice: it comes before there are alarms, so that a
        // late answer to it can't undo the end of paging below.
        tab(home, 1);
        View emergency = fragmentView(home, FragmentTabEmergency.class);
        waitFor(() -> showsText(emergency, "这里什么都没有"));
        tab(home, 0);
        armWithShakeAlarm(home);
        long t = System.currentTimeMillis() - 600_000;
        for (int i = 0; i < 10; i++) {
            backend.report("G8R0105", 30.5, 114.3, t + i * 1000, true);
        }
        tab(home, 1);
        RecyclerView list = (RecyclerView) emergency.findViewById(R.id.recycler_view_emergency);
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 11);
        flingToEnd(list);
        waitForToast("没有更多了");
        assertEquals(11, list.getAdapter().getItemCount());

        backend.report("G8R0105", 30.5, 114.3, t + 20_000, true);
        tab(home, 0);
        tab(home, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 11
                && HomeJobsTest.ts(t + 20_000).equals(rowText(list, 0, R.id.tv_emergency_item_time)));
        flingToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(HomeJobsTest.ts(t), rowText(list, 10, R.id.tv_emergency_item_time));

        tab(home, 0);
        pick(home, 1);
        waitFor(() -> "G8R0106".equals(BikeApp.GPS_CODE));
        tab(home, 1);
        waitFor(() -> showsText(emergency, "这里什么都没有"));
    }

    // Start: a permission the user denies is named in the denied-permissions dialog
    @Test
    public void deniedPermissionIsNamed() {
        ActivityHome home = homeWithBike("13710000107", "G8P0107", "庚");
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            boolean camera = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i]);
            answers[i] = camera ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        TextView message = latestAlert().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("\n" + Manifest.permission.CAMERA));
    }

    // Home made again by the system (turned, or restored): a tab switch refreshes the tabs it shows
    @Test
    public void recreatedHomeRefreshesItsOwnTabs() {
        homeWithBike("13710000108", "G8H0108", "辛");
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        ActivityHome home = controller.recreate().get();
        tab(home, 1);
        View emergency = fragmentView(home, FragmentTabEmergency.class);
        waitFor(() -> showsText(emergency, "这里什么都没有"));
        tab(home, 0);
        armWithShakeAlarm(home);
        backend.report("G8H0108", 30.5, 114.3, System.currentTimeMillis() - 60_000, true);
        tab(home, 1);
        RecyclerView list = (RecyclerView) emergency.findViewById(R.id.recycler_view_emergency);
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() > 0);
    }
}
