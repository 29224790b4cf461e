// Stand-in for the com.fast framework's app info helpers: written from the app's callers.
package com.fast.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidInfoUtils {

    public static String versionName() {
        Context context = UIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
