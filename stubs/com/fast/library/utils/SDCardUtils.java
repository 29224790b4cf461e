// Stand-in for the com.fast framework's storage helpers: written from the app's callers.
package com.fast.library.utils;

import android.os.Environment;

public class SDCardUtils {

    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
