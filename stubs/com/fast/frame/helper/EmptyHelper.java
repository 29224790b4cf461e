// Stand-in for the com.fast framework's load-state helper: written from the app's callers.
package com.fast.frame.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the loading, error, empty or success state of a list inside the container given to init.
 */
public abstract class EmptyHelper {

    public abstract void init(ViewGroup container);

    public abstract void loading();

    public abstract void showError(String msg, View.OnClickListener onClickListener);

    public abstract void showEmpty(String msg, View.OnClickListener onClickListener);

    public abstract void showSuccess();
}
