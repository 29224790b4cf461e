package com.renbenix.smart.bike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fast.frame.ActivityFrame;
import com.fast.library.tab.BottomTabBar;
import com.renbenix.smart.bike.amap.LocationHelper;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByPassword;
import com.renbenix.smart.bike.ui.fragment.FragmentTabMine;
import com.tencent.bugly.beta.Beta;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab "我的" and the screens off it, from sign-in, against the backend stand-in. */
public class MineJobsTest extends AppHarness {

    /** The screens the test opened with go(), the top first. */
    static final ArrayDeque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void noScreens() {
        screens.clear();
    }

    /** Waits for the screen {@code from} starts and opens it on top; {@code from} goes to the back. */
    static Activity go(Activity from) {
        final Intent[] started = new Intent[1];
        // Home's permission requests go to the system, not to a screen: passed over.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null && below.get() == from) {
            below.pause().stop();
        }
        try {
            Class<? extends Activity> screen = Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, started[0]).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return screens.peek().get();
    }

    /** Closes the top screen (the user's back, or the screen's own finish) and shows the one below. */
    static Activity back() {
        screens.pop().pause().stop().destroy();
        screens.peek().restart().resume();
        waitFor(() -> true);
        return screens.peek().get();
    }

    /** Taps a send-code button; returns the code sent to the phone, once the app has its answer. */
    static String sendCode(Activity screen, int button, String phone) {
        String earlier = backend.lastCode(phone);
        ShadowToast.reset();
        click(screen, button);
        waitFor(() -> !Objects.equals(earlier, backend.lastCode(phone)) && "验证码已发送".equals(toast()));
        return backend.lastCode(phone);
    }

    /** Signs in a new user, binds a bike on the bind screen and shows the tab "我的" on home. */
    static ActivityHome mineTab(String phone) {
        Activity bind = signIn(phone);
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        type(bind, R.id.et_smart_bind_bike_gps_sn, "M" + phone);
        type(bind, R.id.et_smart_bind_bike_name, "车" + phone.substring(7));
        click(bind, R.id.tv_confirm_bind_bike_action);
        ActivityHome home = (ActivityHome) go(bind);
        showMine(home);
        return home;
    }

    static void showMine(ActivityHome home) {
        ((BottomTabBar) home.findViewById(R.id.home_bottom_tab_bar)).getChildAt(2).performClick();
        waitFor(() -> true);
    }

    /** Taps the view {@code id} on the tab "我的" (tab "报警记录" has views with the same ids). */
    static void tapOnMine(ActivityHome home, int id) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentTabMine) {
                tab.getView().findViewById(id).performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no tab 我的");
    }

    /** From home's tab "我的", the user centre (a tap on the avatar). */
    static Activity userCenter(String phone) {
        ActivityHome home = mineTab(phone);
        click(home, R.id.iv_tab_mine_title_user_photo);
        return go(home);
    }

    /** The first view whose text starts with {@code text}, on the screen or dialog, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity screen, String text) {
        TextView view = find(screen.getWindow().getDecorView(), text);
        return view != null && view.getText().toString().equals(text);
    }

    static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** Taps the list row whose title starts with {@code title}. */
    static void row(Activity screen, String title) {
        View view = find(screen.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    /** Types into the open edit dialog and confirms it. */
    static void editDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_text)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> true);
    }

    /** The HTML the screen's web view was given to show. */
    static String webData(Activity screen) {
        List<WebView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), WebView.class, views);
        return shadowOf(views.get(0)).getLastLoadDataWithBaseURL().data;
    }

    // The header shows the user from findUser, and an edit when the tab shows again.
    @Test
    public void profileHeader() {
        ActivityHome home = mineTab("13720000001");
        waitFor(() -> text(home, R.id.tv_tab_mine_title_city).equals("13720000001"));
        click(home, R.id.iv_tab_mine_title_user_photo);
        row(go(home), "姓名");
        editDialog("张三");
        waitForToast("修改成功");
        back();
        waitFor(() -> text(home, R.id.tv_tab_mine_title_username).equals("张三"));
    }

    // Nickname through the edit dialog; avatar from the gallery, uploaded, shown in the header.
    @Test
    public void editProfile() {
        Activity center = userCenter("13720000002");
        row(center, "昵称");
        editDialog("小王");
        waitForToast("修改成功");
        waitFor(() -> shows(center, "小王"));

        row(center, "头像");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Activity take = go(center);
        ShadowActivity.IntentForResult pick = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(take.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        ShadowToast.reset();
        shadowOf(take).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        back();
        waitForToast("修改成功");
        back();
        ImageView photo = screens.peek().get().findViewById(R.id.iv_tab_mine_title_user_photo);
        waitFor(() -> photo.getDrawable() != null);
        assertEquals(7, photo.getDrawable().getIntrinsicWidth());
    }

    // Codes to the old and the new phone, updatePhone; then the new phone signs in to its bike.
    @Test
    public void changePhone() {
        Activity center = userCenter("13720000003");
        row(center, "更换手机号");
        Activity phone = go(center);
        assertEquals("13720000003", text(phone, R.id.tv_phone));
        click(phone, R.id.tv_action);
        Activity change = go(phone);
        type(change, R.id.et_original_mobile_code,
                sendCode(change, R.id.tv_original_mobile_send_code, "13720000003"));
        type(change, R.id.et_new_mobile_number, "13720000103");
        type(change, R.id.et_new_mobile_code, sendCode(change, R.id.tv_new_mobile_send_code, "13720000103"));
        click(change, R.id.tv_change_mobile_confirm);
        waitForToast("手机号修改成功");
        waitFor(change::isFinishing);
        back();
        assertEquals("13720000103", text(phone, R.id.tv_phone));

        assertEquals(ActivityHome.class, signIn("13720000103").getClass());
    }

    // Code to the kept phone, the new password twice, updatePassword; then it signs in.
    @Test
    public void changePassword() {
        Activity center = userCenter("13720000004");
        row(center, "重置密码");
        Activity password = go(center);
        type(password, R.id.et_original_mobile_code,
                sendCode(password, R.id.tv_original_mobile_send_code, "13720000004"));
        type(password, R.id.et_new_password, "abc12345");
        type(password, R.id.et_new_password_confirm, "abc12345");
        click(password, R.id.tv_reset_password_confirm);
        waitForToast("密码修改成功");
        Activity centerAgain = go(password);
        waitFor(() -> shows(centerAgain, "个人信息"));

        ActivitySmartLoginByPassword login = open(ActivitySmartLoginByPassword.class);
        type(login, R.id.et_smart_login_mobile, "13720000004");
        type(login, R.id.et_smart_login_password, "abc12345");
        click(login, R.id.tv_smart_login_btn);
        assertEquals(ActivityHome.class, go(login).getClass());
    }

    // The version row runs Bugly's upgrade check, which offers nothing; clearing the cache empties it.
    @Test
    @Config(application = BuglyHostApp.class)
    public void settings() throws Exception {
        ActivityHome home = mineTab("13720000005");
        tapOnMine(home, R.id.rl_top_bike_common_setting);
        Activity settings = go(home);
        assertTrue(shows(settings, "当前版本：1.0"));
        row(settings, "当前版本：1.0");
        // Beta's own answer to a user's check: checking (its server can't be reached from here) or
        // no newer version.
        waitFor(() -> Beta.strToastCheckingUpgrade.equals(toast())
                || Beta.strToastYourAreTheLatestVersion.equals(toast()));

        File cached = new File(new File(settings.getCacheDir(), "take_photo"), "IMG_1.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        row(settings, "清理缓存");
        pass(1000);
        assertEquals("清理成功", toast());
        assertFalse(cached.exists());
    }

    // User info: region from the city picker, name and ID card, updateUser, then home.
    @Test
    public void completeUserInfo() throws InterruptedException {
        Activity bind = signIn("13720000006");
        LocationHelper.stop(); // as in a new app process: no location left running by earlier tests
        RouterHelper.startRegInfo((ActivityFrame) bind);
        Activity info = go(bind);
        // The screen first locates the phone (no fix here: AMap answers with the default city, when
        // it answers at all after earlier tests), then the user picks the region.
        for (int i = 0; i < 30 && text(info, R.id.tv_reg_info_city_area).isEmpty(); i++) {
            pass(200);
            Thread.sleep(100);
        }
        click(info, R.id.tv_reg_info_city_area);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(0);
        wheels.get(1).setValue(0);
        wheels.get(2).setValue(1);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("陕西省 榆林市 神木市 ", text(info, R.id.tv_reg_info_city_area));
        type(info, R.id.et_reg_info_real_name, "李四");
        type(info, R.id.et_reg_info_id_card, "61080219900101123X");
        click(info, R.id.tv_reg_info_action);
        waitForToast("修改成功");
        ActivityHome home = (ActivityHome) go(info);
        showMine(home);
        waitFor(() -> text(home, R.id.tv_tab_mine_title_username).equals("李四"));
    }

    // The help list (its title, or the guide's), other problems and its page, the agreement.
    @Test
    public void helpPages() {
        Activity bind = signIn("13720000007");
        RouterHelper.startHelpList(3, "常见问题", (ActivityFrame) bind);
        assertTrue(shows(go(bind), "常见问题"));
        RouterHelper.startHelper((ActivityFrame) bind);
        assertTrue(shows(go(bind), "用户指南"));

        RouterHelper.startOtherProblem((ActivityFrame) bind);
        Activity other = go(bind);
        assertTrue(shows(other, "其他问题"));
        click(other, R.id.rl_problem_1);
        Activity page = go(other);
        assertTrue(shows(page, "其他问题1"));
        assertEquals("其他问题1", webData(page));

        RouterHelper.startAgreenment(1, (ActivityFrame) bind);
        Activity agreement = go(bind);
        waitFor(() -> shows(agreement, "用户协议"));
        assertEquals("<p>使用本应用即表示您同意用户协议。</p>", webData(agreement));
    }
}
