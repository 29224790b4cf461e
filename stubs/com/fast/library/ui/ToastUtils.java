// Stand-in for the com.fast framework's toast helper: written from the app's callers.
package com.fast.library.ui;

import android.widget.Toast;

import com.fast.library.utils.UIUtils;

public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils get() {
        return INSTANCE;
    }

    public void shortToast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
