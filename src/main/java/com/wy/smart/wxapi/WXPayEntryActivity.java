/*
 * Receives WeChat payment results. onStart creates the SDK handle and passes it the launching
 * intent, and onNewIntent passes any later intent, so the SDK calls onResp. onResp ignores every
 * response type except pay, then reports the outcome by toast and log and closes the screen.
 */
package com.wy.smart.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.frame.event.EventUtils;
import com.fast.library.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The handle is rebuilt on every start, and onNewIntent uses whichever handle was built
        // last.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

 @Override
    public void onResp(BaseResp baseResp) {
        // Responses that are not payments return before finish(), so the activity stays open.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (baseResp.errCode == 0) {
            //支付成功
            RxToast.success("支付成功");
            LogUtils.e(TAG, "支付成功");
            // Subscribers to this key learn of a completed purchase, with the value 1.
            EventUtils.postData("BUY_DEVICE_SUCCESS", 1);

        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            //支付取消
            RxToast.warning("支付取消");
            LogUtils.e(TAG, "支付取消");
        } else {
            //支付失败
            LogUtils.e(TAG, "支付失败《-》" + baseResp.errCode);
            RxToast.error("支付失败");
        }
        // Success, cancel and failure all close the activity.
        finish();

    }

}
