// Stand-in for RxTool's entry point (com.vondear.rxtool): written from the app's callers. Holds the
// application context the other Rx tools use.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
