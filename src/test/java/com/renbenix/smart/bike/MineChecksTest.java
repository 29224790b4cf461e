/*
 * Drives the screens reached from the tab "我的" (change phone, change password, avatar picker and
 * user info) by tapping their buttons with empty or malformed input and asserting the toast each
 * guard shows. Screens are opened with MineJobsTest's go(), which keeps a shared stack of
 * controllers with the top screen first, and back() returns to the one below. Once input passes
 * the local checks the request reaches backend, and the test asserts either its refusal, with the
 * screen left open, or what it stored, read through field().
 */
package com.renbenix.smart.bike;

import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.amap.api.location.AMapLocation;
import com.fast.frame.ActivityFrame;
import com.fast.frame.event.EventUtils;
import com.renbenix.smart.bike.amap.AMapLocationInfo;
import com.renbenix.smart.bike.common.ActivityBindFragment;
import com.renbenix.smart.bike.common.fragment.FragmentConfig;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.ui.fragment.FragmentChangePhone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import static com.renbenix.smart.bike.BikeJobsTest.field;
import static com.renbenix.smart.bike.MineJobsTest.back;
import static com.renbenix.smart.bike.MineJobsTest.go;
import static com.renbenix.smart.bike.MineJobsTest.screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local checks and the server's refusals on the screens off the tab "我的". */
public class MineChecksTest extends AppHarness {

    /**
     * The screen stack is static and shared with MineJobsTest, so entries left by another test
     * would make go() pause or back() resume a stale activity; each test starts with it empty.
     */
    @Before
    public void noScreens() {
        screens.clear();
    }

    /** Taps a guarded button and returns the toast it shows. */
    static String tapToast(Activity screen, int id) {
        // The toast is read straight after the click, with no waiting, so this only suits guards
        // that answer synchronously; server answers are awaited with waitForToast instead.
        click(screen, id);
        return toast();
    }

    // Change phone, first screen: with no phone kept it goes no further.
    @Test
    public void changePhoneWithoutPhone() {
        // No user is signed in here, so the fragment has no phone to show, as the empty tv_phone
        // asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBindFragment.class)
                .putExtras(FragmentConfig.getConfig(FragmentChangePhone.class.getName(), null));
        Activity phone = open(intent);
        assertEquals("", text(phone, R.id.tv_phone));
        click(phone, R.id.tv_action);
        assertEquals("手机号为空，暂不可修改", toast());
        // A guard that stops early starts no next screen, so nothing is queued on the shadow.
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    // Change phone, second screen: new number and codes checked before sending; wrong codes refused.
    @Test
    public void changeNewPhoneChecks() {
        Activity bind = signIn("13720000011");
        RouterHelper.startUpdatePhone((ActivityFrame) bind);
        // go() waits for the activity RouterHelper started from bind, pauses bind and puts the new
        // screen on top.
        Activity change = go(bind);

        assertEquals("请输入新手机号", tapToast(change, R.id.tv_new_mobile_send_code));
        // Ten digits, one short of eleven, so the length guard fires.
        type(change, R.id.et_new_mobile_number, "1372000011");
        assertEquals("新手机号位数不正确", tapToast(change, R.id.tv_new_mobile_send_code));
        // No code is recorded for this number, which shows the length check ran before any
        // request.
        assertNull(backend.lastCode("1372000011"));

        // With the number cleared, the confirm guards are met in order: old code, new number, its
        // length, new code.
        type(change, R.id.et_new_mobile_number, "");
        assertEquals("请输入原手机短信验证码", tapToast(change, R.id.tv_change_mobile_confirm));
        type(change, R.id.et_original_mobile_code, "123456");
        assertEquals("请输入新手机号", tapToast(change, R.id.tv_change_mobile_confirm));
        // Twelve digits, one too many, hit the same length message as ten.
        type(change, R.id.et_new_mobile_number, "137200001111");
        assertEquals("新手机号位数不正确", tapToast(change, R.id.tv_change_mobile_confirm));
        type(change, R.id.et_new_mobile_number, "13720000111");
        assertEquals("请输入新手机短信验证码", tapToast(change, R.id.tv_change_mobile_confirm));

        // codes never sent: the server's refusal is shown and the screen stays
        type(change, R.id.et_new_mobile_code, "654321");
        click(change, R.id.tv_change_mobile_confirm);
        waitForToast("验证码错误");
        // A refused change leaves the activity open for another try.
        assertFalse(change.isFinishing());
    }

    // Change password: code, new password, its repeat and their match checked; a wrong code refused.
    @Test
    public void changePasswordChecks() {
        Activity bind = signIn("13720000012");
        RouterHelper.startResetPassword((ActivityFrame) bind);
        Activity password = go(bind);

        assertEquals("请输入原手机短信验证码", tapToast(password, R.id.tv_reset_password_confirm));
        type(password, R.id.et_original_mobile_code, "123456");
        assertEquals("请输入新密码", tapToast(password, R.id.tv_reset_password_confirm));
        type(password, R.id.et_new_password, "abc12345");
        assertEquals("请再次输入新密码", tapToast(password, R.id.tv_reset_password_confirm));
        // The repeat differs by a trailing 6, so only the match check fails.
        type(password, R.id.et_new_password_confirm, "abc123456");
        assertEquals("两次密码不一致", tapToast(password, R.id.tv_reset_password_confirm));

        type(password, R.id.et_new_password_confirm, "abc12345");
        click(password, R.id.tv_reset_password_confirm);
        waitForToast("验证码错误");
        assertFalse(password.isFinishing());
    }

    // Avatar picker: the camera's picture is uploaded as the gallery's is; a cancelled pick sends nothing.
    @Test
    public void avatarPicker() throws Exception {
        Activity center = MineJobsTest.userCenter("13720000014");
        MineJobsTest.row(center, "头像");
        // The option is found by the start of its text in the dialog's views.
        MineJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Activity camera = go(center);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its picture where the URI points: the photo cache
        File shot = new File(new File(camera.getCacheDir(), "take_photo"), output.getLastPathSegment());
        // A 4x4 PNG is written to the file so the result handler has a real image to upload.
        try (OutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing old toasts makes waitForToast match only the upload's answer.
        ShadowToast.reset();
        // The data intent is null because the camera hands its picture back only through the
        // output file.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitForToast("修改成功");
        back();

        MineJobsTest.row(center, "头像");
        MineJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Activity gallery = go(center);
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        ShadowToast.reset();
        // Cancelling the pick finishes the gallery screen itself.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(gallery.isFinishing());
        // One second is given for any late request, and still no toast appears.
        pass(1000);
        assertNull(toast());
    }

    // User info: name, ID card and its 18 characters checked before anything is sent; a located region is sent whole.
    @Test
    public void userInfoChecks() {
        Activity bind = signIn("13720000013");
        RouterHelper.startRegInfo((ActivityFrame) bind);
        Activity info = go(bind);

        assertEquals("姓名不能为空", tapToast(info, R.id.tv_reg_info_action));
        type(info, R.id.et_reg_info_real_name, "王五");
        assertEquals("身份证号不能为空", tapToast(info, R.id.tv_reg_info_action));
        // Seventeen characters, one short of eighteen.
        type(info, R.id.et_reg_info_id_card, "61080219900101123");
        assertEquals("身份证号码位数不正确", tapToast(info, R.id.tv_reg_info_action));
        assertNull(shadowOf(info).getNextStartedActivity());

        // sent as located, the picker never opened: the area's province and city go with it
        AMapLocation fix = new AMapLocation("");
        fix.setProvince("陕西省");
        fix.setCity("榆林市");
        fix.setDistrict("神木市");
        fix.setAdCode("610881");
        // The location event is posted as if located, and pass(100) lets the screen take it before
        // the form is sent.
        EventUtils.postData("GET_LOCATION_INFO", AMapLocationInfo.create(fix));
        pass(100);
        type(info, R.id.et_reg_info_id_card, "61080219900101123X");
        click(info, R.id.tv_reg_info_action);
        waitForToast("修改成功");
        // The users map is read reflectively from backend, and only the entry with this phone is
        // checked.
        for (Object user : ((Map<?, ?>) field(backend, "users")).values()) {
            if ("13720000013".equals(field(user, "phone"))) {
                String area = (String) field(user, "areaAdcode");
                // Province and city codes are taken from the area code, so an area of 610881 must
                // give a province of 610000 and a city of 610800.
                assertEquals(area.substring(0, 2) + "0000", field(user, "provinceAdcode"));
                assertEquals(area.substring(0, 4) + "00", field(user, "cityAdcode"));
            }
        }
    }
}
