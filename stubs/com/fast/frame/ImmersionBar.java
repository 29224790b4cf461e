// Stand-in for the status bar helper the com.fast framework's activities carry: written from the app's
// callers.
package com.fast.frame;

import android.app.Activity;
import android.view.View;

/**
 * The status bar keeps the theme's color, so no title view needs moving below it and both calls
 * leave the window as it is.
 */
public class ImmersionBar {

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public void init() {
    }
}
