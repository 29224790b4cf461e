// Stand-in for the com.fast framework's view helpers: written from the app's callers.
package com.fast.library.tools;

import android.view.View;
import android.widget.TextView;

/**
 * A null view is ignored.
 */
public class ViewTools {

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void GONE(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void VISIBLE(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}
