package com.renbenix.smart.bike.ui.presenter;

import com.fast.mvp.presenter.MvpPresenter;
import com.renbenix.smart.bike.ui.view.ScanView;

/**
 * Takes the codes the scan screen decodes; what happens to one depends on the scan type the
 * screen was opened with.
 */
public abstract class ScanPresenter extends MvpPresenter<ScanView> {

    protected String type;

    public void setType(String type) {
        this.type = type;
    }

    public abstract void onScanResult(String result);
}
