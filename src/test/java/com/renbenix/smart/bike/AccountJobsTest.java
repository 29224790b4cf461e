package com.renbenix.smart.bike;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.library.tab.BottomTabBar;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByMobile;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByPassword;
import com.renbenix.smart.bike.ui.activity.ActivitySmartRegister;
import com.renbenix.smart.bike.ui.activity.ActivityStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-up, sign-in, password, customer service, sign-out and exit, against the stand-in. */
public class AccountJobsTest extends AppHarness {

    /** Types the SMS code into its field, which must be on screen for the user to type into. */
    static void typeCode(Activity screen, int id, String code) {
        assertTrue("code field shown", screen.findViewById(id).isShown() && screen.findViewById(id).getWidth() > 0);
        type(screen, id, code);
    }

    /** Registers the phone with this password on the app's register screen, as a new user does. */
    static void register(String phone, String password) {
        ActivitySmartLoginByMobile login = open(ActivitySmartLoginByMobile.class);
        click(login, R.id.tv_smart_quick_register);
        Activity register = next(login);
        type(register, R.id.et_smart_register_mobile, phone);
        click(register, R.id.tv_register_send_sms_code);
        type(register, R.id.et_smart_register_mobile_code, newCode(phone, null));
        type(register, R.id.et_smart_register_password, password);
        click(register, R.id.tv_smart_register_btn);
        next(register);
    }

    /** Waits for the stand-in to send the phone a code other than {@code earlier}; returns it. */
    static String newCode(String phone, String earlier) {
        waitFor(() -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(earlier));
        return backend.lastCode(phone);
    }

    /** What home asks for when it opens, granted as the user did before. */
    static void grantHomePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Binds a bike on the bind screen a user without one is sent to; returns the home it opens. */
    static ActivityHome bindBike(Activity bind, String gpsCode) {
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        type(bind, R.id.et_smart_bind_bike_gps_sn, gpsCode);
        type(bind, R.id.et_smart_bind_bike_name, "车" + gpsCode);
        click(bind, R.id.tv_confirm_bind_bike_action);
        return (ActivityHome) next(bind);
    }

    /** Signs in a new user by SMS and opens home as the app's route to it does. */
    static ActivityHome home(String phone) {
        signIn(phone);
        grantHomePermissions();
        return open(ActivityHome.class);
    }

    /** Taps the tab "我的" on home and then its view {@code id}; returns the screen that opens. */
    static Activity fromMineTab(ActivityHome home, int id) {
        ((BottomTabBar) home.findViewById(R.id.home_bottom_tab_bar)).getChildAt(2).performClick();
        pass(600);
        home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.renbenix.smart.bike.ui.fragment.FragmentTabMine)
                .findFirst().get().getView().findViewById(id).performClick();
        return next(home);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    static String dialogText() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    // The splash shows the start image, keeps service phone and device price, and after its countdown opens SMS sign-in
    @Test
    public void startWithoutTokenOpensSmsSignInAfterCountdown() {
        BikeApp.CONTACT_PHONE = "";
        BikeApp.DEVICE_BUY_MONEY = 0;
        ActivityStart start = open(ActivityStart.class);
        ImageView image = start.findViewById(R.id.iv_img_start);
        waitFor(() -> image.getDrawable() != null && !BikeApp.CONTACT_PHONE.isEmpty());
        assertEquals("4000000000", BikeApp.CONTACT_PHONE);
        assertEquals(199.0, BikeApp.DEVICE_BUY_MONEY, 0);
        assertNull(shadowOf(start).getNextStartedActivity());
        pass(1000);
        assertNext(start, ActivitySmartLoginByMobile.class);

        // left with back before the start page has answered: its answer loads nothing into the closed page
        BikeApp.CONTACT_PHONE = "";
        synchronized (backend) { // the stand-in answers once the page is gone
            ActivityController<ActivityStart> left = Robolectric.buildActivity(ActivityStart.class).setup();
            left.get().onBackPressed();
            left.pause().stop().destroy();
        }
        waitFor(() -> !BikeApp.CONTACT_PHONE.isEmpty());
    }

    // With a token kept, the splash's skip button opens home
    @Test
    public void startWithTokenSkipsToHome() {
        signIn("13700000011");
        ActivityStart start = open(ActivityStart.class);
        click(start, R.id.rb_skip);
        assertNext(start, ActivityHome.class);
    }

    // Send-code countdown, then the code the stand-in sent signs in, keeps the user and opens bind-bike (no bike yet); with a bike, home
    @Test
    public void smsSignInKeepsUserAndOpensBindBikeThenHome() {
        String phone = "13700000021";
        ActivitySmartLoginByMobile login = open(ActivitySmartLoginByMobile.class);
        type(login, R.id.et_smart_login_mobile, phone);
        assertEquals("发送验证码", text(login, R.id.tv_login_send_sms_code)); // the same text as after a countdown
        click(login, R.id.tv_login_send_sms_code);
        waitForToast("验证码发送成功~");
        TextView send = login.findViewById(R.id.tv_login_send_sms_code);
        assertTrue(send.getText().toString().matches("\\d+s"));
        assertFalse(send.isEnabled());
        pass(60_000);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
        typeCode(login, R.id.et_smart_login_mobile_code, backend.lastCode(phone));
        click(login, R.id.tv_smart_login_btn);
        Activity next = next(login);
        assertEquals(ActivitySmartBindBike.class, next.getClass());
        assertEquals("您还没有车辆,请先添加车辆~", toast());
        assertEquals(phone, UserHelper.getMobile());
        assertFalse(UserHelper.getToken().isEmpty());
        assertNotEquals(0, UserHelper.getUserId());
        bindBike(next, "J7S0021");
        assertEquals(ActivityHome.class, signIn(phone).getClass());
    }

    // "密码登录" on SMS sign-in; a registered user with a bike signs in with the password and gets home
    @Test
    public void passwordSignInOpensHomeForUserWithBike() {
        String phone = "13700000031";
        register(phone, "secret1");
        bindBike(signIn(phone), "J7P0031");
        ActivitySmartLoginByMobile login = open(ActivitySmartLoginByMobile.class);
        type(login, R.id.et_smart_login_mobile, phone);
        click(login, R.id.tv_smart_login_by_password);
        Activity password = next(login);
        assertEquals(phone, text(password, R.id.et_smart_login_mobile));
        type(password, R.id.et_smart_login_password, "secret1");
        click(password, R.id.tv_smart_login_btn);
        assertNext(password, ActivityHome.class);
        assertEquals(phone, UserHelper.getMobile());
        assertFalse(UserHelper.getToken().isEmpty());
    }

    // "快速注册" registers a new phone and returns to SMS sign-in with it filled in; a registered phone is refused
    @Test
    public void registerNewPhoneThenRefuseItAgain() {
        String phone = "13700000041";
        ActivitySmartLoginByMobile login = open(ActivitySmartLoginByMobile.class);
        click(login, R.id.tv_smart_quick_register);
        Activity register = next(login);
        assertEquals(ActivitySmartRegister.class, register.getClass());
        type(register, R.id.et_smart_register_mobile, phone);
        assertEquals("发送验证码", text(register, R.id.tv_register_send_sms_code)); // as the code sets it
        click(register, R.id.tv_register_send_sms_code);
        waitForToast("验证码发送成功~");
        typeCode(register, R.id.et_smart_register_mobile_code, backend.lastCode(phone));
        type(register, R.id.et_smart_register_password, "secret1");
        click(register, R.id.tv_smart_register_btn);
        Activity back = next(register);
        assertEquals("注册成功", toast());
        assertEquals(ActivitySmartLoginByMobile.class, back.getClass());
        assertEquals(phone, text(back, R.id.et_smart_login_mobile));

        click(back, R.id.tv_smart_quick_register);
        Activity again = next(back);
        type(again, R.id.et_smart_register_mobile, phone);
        String sent = backend.lastCode(phone);
        click(again, R.id.tv_register_send_sms_code);
        waitForToast("该手机号已注册");
        assertEquals(sent, backend.lastCode(phone));
        assertTrue(again.findViewById(R.id.tv_register_send_sms_code).isEnabled());
    }

    // "忘记密码" sets a new password by SMS code; password sign-in then takes the new one, not the old
    @Test
    public void forgotPasswordReplacesThePassword() {
        String phone = "13700000051";
        register(phone, "oldpass1");
        ActivitySmartLoginByMobile login = open(ActivitySmartLoginByMobile.class);
        click(login, R.id.tv_smart_login_by_password);
        Activity password = next(login);
        type(password, R.id.et_smart_login_mobile, phone);
        click(password, R.id.tv_smart_login_forget_password);
        Activity reset = next(password);
        assertEquals(phone, text(reset, R.id.et_reset_old_mobile));
        String earlier = backend.lastCode(phone);
        click(reset, R.id.tv_reset_original_mobile_send_code);
        typeCode(reset, R.id.et_reset_original_mobile_code, newCode(phone, earlier));
        type(reset, R.id.et_reset_new_password, "newpass1");
        type(reset, R.id.et_reset_new_password_confirm, "newpass1");
        click(reset, R.id.tv_reset_password_submit);
        Activity again = next(reset);
        assertEquals("密码修改成功", toast());
        assertEquals(ActivitySmartLoginByPassword.class, again.getClass());
        assertEquals(phone, text(again, R.id.et_smart_login_mobile));
        type(again, R.id.et_smart_login_password, "oldpass1");
        click(again, R.id.tv_smart_login_btn);
        waitForToast("密码错误");
        type(again, R.id.et_smart_login_password, "newpass1");
        click(again, R.id.tv_smart_login_btn);
        assertNext(again, ActivitySmartBindBike.class);
    }

    // "联系客服" on both sign-in screens and the service icon on home dial the phone from the start page
    @Test
    public void contactServiceDialsTheStartPagePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BikeApp.CONTACT_PHONE = "";
        ActivityStart start = open(ActivityStart.class);
        pass(1000);
        ActivitySmartLoginByMobile login = (ActivitySmartLoginByMobile) next(start);
        click(login, R.id.tv_smart_login_contact);
        assertEquals("您确定要拨打电话吗？\n4000000000", dialogText());
        confirm();
        assertDialled(login);

        click(login, R.id.tv_smart_login_by_password);
        Activity password = next(login);
        click(password, R.id.tv_smart_login_contact);
        confirm();
        assertDialled(password);

        ActivityHome home = home("13700000061");
        click(home, R.id.iv_wy_smart_bike_service);
        assertEquals("您确定要拨打电话吗？\n4000000000", dialogText());
        confirm();
        assertDialled(home);
    }

    static void assertDialled(Activity from) {
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    // Sign-out from the user centre and from settings clears token and user and shows SMS sign-in
    @Test
    public void signOutFromUserCentreAndSettings() {
        for (int entry : new int[]{R.id.iv_tab_mine_title_user_photo, R.id.rl_top_bike_common_setting}) {
            ActivityHome home = home("13700000071");
            Activity screen = fromMineTab(home, entry);
            int button = entry == R.id.iv_tab_mine_title_user_photo
                    ? R.id.tv_user_center_login_out : R.id.tv_login_out;
            click(screen, button);
            assertEquals("是否确定退出该账号?", dialogText());
            confirm();
            assertNext(screen, ActivitySmartLoginByMobile.class);
            assertEquals("", UserHelper.getToken());
            assertEquals(0, UserHelper.getUserId());
            assertNull(UserHelper.getUser());
            assertTrue(home.isFinishing());
        }
    }

    // A kept token the stand-in no longer knows (e.g. from before it restarted) gets "重新登录" on home and signs out
    @Test
    public void staleTokenSignsOutOnHome() {
        UserHelper.saveToken("0123456789abcdef0123456789abcdef");
        UserHelper.saveUserId(99999);
        grantHomePermissions();
        ActivityStart start = open(ActivityStart.class);
        pass(1000);
        Activity home = next(start);
        assertEquals(ActivityHome.class, home.getClass());
        assertNext(home, ActivitySmartLoginByMobile.class);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("", UserHelper.getToken());
        assertEquals(0, UserHelper.getUserId());
    }

    // Back once on home tips "再按一次退出App~", back again leaves the app
    @Test
    public void backTwiceOnHomeLeavesTheApp() {
        ActivityHome home = home("13700000081");
        home.onBackPressed();
        assertEquals("再按一次退出App~", toast());
        assertFalse(home.isFinishing());
        pass(500);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
