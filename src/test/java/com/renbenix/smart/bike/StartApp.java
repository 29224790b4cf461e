package com.renbenix.smart.bike;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with the backend stand-in behind it: Robolectric hosts the app
 * (the manifest's Application, BikeApp), the launcher activity is found through the package
 * manager and started, and every screen the app then opens by itself is followed. Each screen is
 * saved as a PNG under target/screens/.
 *
 * Not part of the normal test run (the name doesn't match surefire's patterns); run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHarness {

    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws IOException {
        assertEquals(BikeApp.class, RuntimeEnvironment.getApplication().getClass());
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        Activity screen = open(launcherIntent());
        // The splash shows the start image it asked the stand-in for, then opens the next screen.
        ImageView startImage = screen.findViewById(R.id.iv_img_start);
        waitFor(() -> startImage.getDrawable() != null);
        save(screen);
        Intent started;
        while ((started = nextStarted(screen)) != null) {
            screen = open(started);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            save(screen);
        }
        System.out.println("[StartApp] " + shot + " screens saved in " + screens.getAbsolutePath());
    }

    /** What the home screen launcher starts: the app's MAIN/LAUNCHER activity. */
    private static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals("one launcher activity", 1, found.size());
        ActivityInfo info = found.get(0).activityInfo;
        return new Intent(main).setClassName(info.packageName, info.name)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** The screen the given one starts within the splash's countdown and a few seconds more, or null. */
    private static Intent nextStarted(Activity from) {
        for (int second = 0; second < 10; second++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            pass(1000);
            waitForIdle(200);
        }
        return null;
    }

    /** Lets HTTP answers that are on their way arrive. */
    private static void waitForIdle(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void save(Activity screen) throws IOException {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        screens.mkdirs();
        File png = new File(screens, String.format("%02d-%s.png", ++shot, screen.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[StartApp] " + png.getPath());
    }
}
