/*
 * Robolectric tests that put invalid input into the SMS sign-in, password sign-in, register and
 * reset-password screens. They check the exact toast each check shows, that a bad number gets no
 * code recorded by the backend, and that no further screen opens. Each step fills the other fields
 * correctly, so the toast can only come from the check under test, and each test uses a different
 * phone number.
 */
package com.renbenix.smart.bike;

import android.app.Activity;

import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByMobile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.renbenix.smart.bike.AccountJobsTest.newCode;
import static com.renbenix.smart.bike.AccountJobsTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks the sign-in, register and forgot-password screens make before asking the stand-in. */
public class AccountChecksTest extends AppHarness {

    /** Taps the view and returns the one toast it shows. */
    private static String toastOf(Activity screen, int id) {
        // Comparing counts proves this one click raised exactly one toast, so a toast left from an
        // earlier step can't satisfy the check.
        int before = ShadowToast.shownToastCount();
        click(screen, id);
        waitFor(() -> true);
        assertEquals("one toast", before + 1, ShadowToast.shownToastCount());
        return toast();
    }

    private static void assertStays(Activity screen) {
        waitFor(() -> true);
        // getNextStartedActivity returns null when no started activity is waiting, so a screen
        // opened by any refused check fails here.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static ActivitySmartLoginByMobile smsSignIn() {
        return open(ActivitySmartLoginByMobile.class);
    }

    // SMS sign-in checks: phone empty / not 11 digits (send code and sign in), code empty; nothing sent, nothing opened
    @Test
    public void smsSignInChecks() {
        ActivitySmartLoginByMobile login = smsSignIn();
        type(login, R.id.et_smart_login_mobile, "");
        assertEquals("手机号不能为空", toastOf(login, R.id.tv_login_send_sms_code));
        assertEquals("手机号不能为空", toastOf(login, R.id.tv_smart_login_btn));
        // Ten digits, one short of the eleven the check wants.
        type(login, R.id.et_smart_login_mobile, "1370000010");
        assertEquals("手机号码位数不正确", toastOf(login, R.id.tv_login_send_sms_code));
        // The number was refused before any request, so the backend recorded no code for it.
        assertNull(backend.lastCode("1370000010"));
        // Twelve digits, with a code typed so the length check is the one that fails.
        type(login, R.id.et_smart_login_mobile, "137000001011");
        type(login, R.id.et_smart_login_mobile_code, "123456");
        assertEquals("手机号码位数不正确", toastOf(login, R.id.tv_smart_login_btn));
        // Eleven digits now pass, leaving the emptied code as the only fault.
        type(login, R.id.et_smart_login_mobile, "13700000101");
        type(login, R.id.et_smart_login_mobile_code, "");
        assertEquals("验证码不可为空", toastOf(login, R.id.tv_smart_login_btn));
        assertStays(login);
    }

    // Password sign-in checks: phone empty / not 11 digits, password empty, shorter than 6 (for a registered phone and its password's first 5)
    @Test
    public void passwordSignInChecks() {
        register("13700000111", "secret1");
        ActivitySmartLoginByMobile login = smsSignIn();
        click(login, R.id.tv_smart_login_by_password);
        Activity password = next(login);
        type(password, R.id.et_smart_login_mobile, "");
        // The password is filled, so only the empty phone can cause the toast.
        type(password, R.id.et_smart_login_password, "secret1");
        assertEquals("手机号不能为空", toastOf(password, R.id.tv_smart_login_btn));
        type(password, R.id.et_smart_login_mobile, "1370000011");
        assertEquals("手机号码位数不正确", toastOf(password, R.id.tv_smart_login_btn));
        type(password, R.id.et_smart_login_mobile, "13700000111");
        type(password, R.id.et_smart_login_password, "");
        assertEquals("密码不可为空", toastOf(password, R.id.tv_smart_login_btn));
        // Five characters, one below the six the check requires.
        type(password, R.id.et_smart_login_password, "secre");
        assertEquals("密码位数不可小于6位", toastOf(password, R.id.tv_smart_login_btn));
        assertStays(password);
    }

    // Register checks: phone empty / not 11 digits (send code and submit), code empty, password empty
    @Test
    public void registerChecks() {
        ActivitySmartLoginByMobile login = smsSignIn();
        click(login, R.id.tv_smart_quick_register);
        Activity register = next(login);
        type(register, R.id.et_smart_register_mobile, "");
        assertEquals("手机号不能为空", toastOf(register, R.id.tv_register_send_sms_code));
        assertEquals("手机号不能为空", toastOf(register, R.id.tv_smart_register_btn));
        type(register, R.id.et_smart_register_mobile, "1370000012");
        assertEquals("手机号码位数不正确", toastOf(register, R.id.tv_register_send_sms_code));
        assertEquals("手机号码位数不正确", toastOf(register, R.id.tv_smart_register_btn));
        assertNull(backend.lastCode("1370000012"));
        type(register, R.id.et_smart_register_mobile, "13700000121");
        // The password is filled so the empty code is the only missing field.
        type(register, R.id.et_smart_register_password, "secret1");
        assertEquals("验证码不可为空", toastOf(register, R.id.tv_smart_register_btn));
        type(register, R.id.et_smart_register_mobile_code, "123456");
        // Code filled and password emptied, so only the password check can fail.
        type(register, R.id.et_smart_register_password, "");
        assertEquals("密码不可为空", toastOf(register, R.id.tv_smart_register_btn));
        assertStays(register);
    }

    // Reset password checks: phone empty (send code and submit), code, new password, its repeat empty, and a mismatch with a good code
    @Test
    public void forgotPasswordChecks() {
        String phone = "13700000131";
        register(phone, "oldpass1");
        ActivitySmartLoginByMobile login = smsSignIn();
        click(login, R.id.tv_smart_login_by_password);
        Activity password = next(login);
        type(password, R.id.et_smart_login_mobile, "");
        click(password, R.id.tv_smart_login_forget_password);
        Activity reset = next(password);
        assertEquals("", text(reset, R.id.et_reset_old_mobile));
        // This screen words the empty-phone toast differently from the other screens.
        assertEquals("请输入手机号码", toastOf(reset, R.id.tv_reset_original_mobile_send_code));
        assertEquals("请输入手机号码", toastOf(reset, R.id.tv_reset_password_submit));
        type(reset, R.id.et_reset_old_mobile, phone);
        // Taken before the send so newCode can be given the code that was current until this
        // click.
        String earlier = backend.lastCode(phone);
        click(reset, R.id.tv_reset_original_mobile_send_code);
        String code = newCode(phone, earlier);
        // Each later step fills one more field, so the toasts follow the check order: code, new
        // password, repeat, match.
        assertEquals("请输入手机验证码", toastOf(reset, R.id.tv_reset_password_submit));
        type(reset, R.id.et_reset_original_mobile_code, code);
        assertEquals("请输入新密码", toastOf(reset, R.id.tv_reset_password_submit));
        type(reset, R.id.et_reset_new_password, "newpass1");
        assertEquals("请再次输入新密码", toastOf(reset, R.id.tv_reset_password_submit));
        // Differs from newpass1 only in the last character, with the code from the send typed, so
        // only the match check can fail.
        type(reset, R.id.et_reset_new_password_confirm, "newpass2");
        assertEquals("两次密码不一致", toastOf(reset, R.id.tv_reset_password_submit));
        // None of the refused submits opened another screen.
        assertStays(reset);
    }
}
