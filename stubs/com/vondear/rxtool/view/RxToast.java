// Stand-in for RxTool's RxToast (com.vondear.rxtool.view): written from the app's callers. Each kind
// shows the text as a plain short android.widget.Toast on the context given to RxTool.init.
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    public static void error(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    private static void show(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
