/*
 * Extends the MVP view contract with access to the hosting ActivityFrame.
 */
package com.fast.mvp;

import com.fast.frame.ActivityFrame;
import com.fast.mvp.view.MvpView;

public interface BaseView extends MvpView {

    public ActivityFrame getActivity();
}
