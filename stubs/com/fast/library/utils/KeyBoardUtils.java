// Stand-in for the com.fast framework's soft keyboard helpers: written from the app's callers.
package com.fast.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * showSoftInput posts to the view's thread, so it may be called from a timer.
 */
public class KeyBoardUtils {

    public static void showSoftInput(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void hiddenSoftInput(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
