package com.renbenix.smart.bike.ui.presenter;

import com.fast.frame.ActivityFrame;
import com.fast.frame.event.EventUtils;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.utils.XContant;

/**
 * A GPS serial goes back to the waiting screen as the SCAN_GPS_SN event; a shop code opens the
 * recharge screen. Either way the scan screen closes. With any other type scanning goes on.
 */
public class SmartBindBikeScanPresenter extends ScanPresenter {

    @Override
    public void onScanResult(String result) {
        if (!isViewAttached()) return;
        ActivityFrame activity = getView().getActivity();
        if (XContant.EventType.SCAN_GPS_SN.equals(type)) {
            EventUtils.postData(XContant.EventType.SCAN_GPS_SN, result);
            activity.finish();
        } else if (XContant.EventType.SCAN_SHOP_CODE.equals(type)) {
            RouterHelper.startRechargeDevice(result, activity);
            activity.finish();
        } else {
            getView().startScan();
        }
    }
}
