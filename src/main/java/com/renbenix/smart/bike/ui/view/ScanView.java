package com.renbenix.smart.bike.ui.view;

import com.fast.mvp.BaseView;

/**
 * The scan screen as its presenter sees it.
 */
public interface ScanView extends BaseView {

    void startScan();

    void stopScan();
}
