// Stand-in for the com.fast framework's double-back-to-exit helper: written from the app's callers.
package com.fast.library.tools;

import com.fast.library.ui.ActivityStack;

/**
 * A second press within 2 s closes every activity; otherwise the tip is shown.
 */
public class BackTools {

    private static final long INTERVAL = 2000;
    private static long sLastPress;

    public static void onBackPressed(BackExit backExit) {
        long now = System.currentTimeMillis();
        if (sLastPress != 0 && now - sLastPress < INTERVAL) {
            sLastPress = 0;
            ActivityStack.create().finishAllActivity();
        } else {
            sLastPress = now;
            backExit.showTips();
        }
    }
}
