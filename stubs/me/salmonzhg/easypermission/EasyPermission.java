// Stand-in for the easypermission library's entry point (me.salmonzhg.easypermission): written from the
// app's callers. initialize keeps the application context.
package me.salmonzhg.easypermission;

import android.content.Context;

public class EasyPermission {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
