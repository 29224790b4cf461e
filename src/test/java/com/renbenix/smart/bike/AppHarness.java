package com.renbenix.smart.bike;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fast.library.tools.BackTools;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.renbenix.smart.bike.ui.activity.ActivitySmartLoginByMobile;
import com.renbenix.smart.bike.utils.XUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in, the app's screens as it starts them, and
 * waiting for the app's HTTP answers, which arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // One stand-in for the whole run: Api.Method keeps the base URL it first reads.
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("bike.api.base", backend.baseUrl());
        }
    }

    /**
     * The app's tap guards (XUtils.isFastDoubleClick: 500 ms, BackTools: 2 s, both on the real
     * System.currentTimeMillis) keep the last tap in statics, which outlive a test: forget it, so a
     * test's first tap isn't taken for a repeat of the last test's.
     */
    @Before
    public void forgetLastTaps() throws ReflectiveOperationException {
        pauseAsAUser();
        Field back = BackTools.class.getDeclaredField("sLastPress");
        back.setAccessible(true);
        back.setLong(null, 0L);
    }

    /**
     * Each test starts as a new process would: the screens of the last test, never destroyed, stay
     * subscribed to the old EventBus and don't see this test's events.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The phone's back camera, its sensor turned a quarter from the screen, as on most phones. */
    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * Holds a code (none where {@code code} is null) in the middle of the scan screen's view: the
     * camera gives one preview frame (NV21) that shows it, turned a quarter as the sensor sees it.
     */
    protected static void showToCamera(Activity scan, BarcodeFormat format, String code) {
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera;
        try {
            Field scanner = scan.getClass().getDeclaredField("mCameraScanner");
            scanner.setAccessible(true);
            Object cameraScanner = scanner.get(scan);
            Field opened = cameraScanner.getClass().getDeclaredField("mCamera");
            opened.setAccessible(true);
            camera = (Camera) opened.get(cameraScanner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        if (code != null) {
            BitMatrix shown;
            try {
                shown = new MultiFormatWriter().encode(code, format, 120, format == BarcodeFormat.QR_CODE ? 120 : 50,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            } catch (WriterException e) {
                throw new AssertionError(e);
            }
            int left = (size.height - shown.getWidth()) / 2;
            int top = (size.width - shown.getHeight()) / 2;
            for (int y = 0; y < shown.getHeight(); y++) {
                for (int x = 0; x < shown.getWidth(); x++) {
                    if (shown.get(x, y)) {
                        frame[(size.height - 1 - left - x) * size.width + top + y] = 0;
                    }
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the last tap that XUtils.isFastDoubleClick let through. */
    protected static void pauseAsAUser() {
        try {
            Field click = XUtils.class.getDeclaredField("sLastClickTime");
            click.setAccessible(true);
            click.setLong(null, -1_000_000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 0);
    }

    /** As waitFor, letting stepMillis of the app's time pass on each turn, as while a user waits. */
    protected static void waitFor(BooleanSupplier condition, long stepMillis) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting; last toast: " + toast());
    }

    /** Lets the app's delayed work run, as that much time passes. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the screen that {@code from} starts, as time passes, and opens it as Android
     * would. The system's permission dialogs (a screen asks for permissions, e.g. home for
     * location) are passed over: they stay unanswered, as when the user leaves them open.
     */
    protected static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()), 100);
        return open(started[0]);
    }

    protected static void assertNext(Activity from, Class<? extends Activity> screen) {
        assertEquals(screen, next(from).getClass());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view as a user can: it fails on a view that is disabled, not shown or not clickable. */
    protected static void click(Activity screen, int id) {
        // A user's taps are never as close as the app's double-tap window (real time here).
        pauseAsAUser();
        View view = screen.findViewById(id);
        assertTrue("a user can't tap " + screen.getResources().getResourceEntryName(id),
                view.isEnabled() && view.isShown() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in by SMS code on the app's own screen and returns the screen it opens next. */
    protected static Activity signIn(String phone) {
        ActivitySmartLoginByMobile login = open(ActivitySmartLoginByMobile.class);
        type(login, R.id.et_smart_login_mobile, phone);
        String earlier = backend.lastCode(phone);
        click(login, R.id.tv_login_send_sms_code);
        waitFor(() -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(earlier));
        type(login, R.id.et_smart_login_mobile_code, backend.lastCode(phone));
        click(login, R.id.tv_smart_login_btn);
        return next(login);
    }
}
