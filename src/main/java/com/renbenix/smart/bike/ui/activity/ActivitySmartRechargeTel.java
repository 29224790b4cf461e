/*
 * Lets a user enter a GPS device code and a phone number for a shop read from a scanned code, then
 * creates a recharge order and either pays it online or leaves it for the shop to handle. Shop id
 * and name are parsed from the intent and the views come from the ViewBinder. A submit click
 * validates input, builds a RechargeTelRequest and calls createOrder, whose success leads through
 * onlinePayOrShopPay to startPayRequest. payType, payUser, orderId and lastCommitStr are shared
 * across these calls, so a repeated submit with unchanged input pays the order already stored.
 * Payment results return through mPayListener, and event-bus events fill in a scanned code or
 * close the screen.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.PayResultBean;
import com.renbenix.smart.bike.bean.PayWechatResultBean;
import com.renbenix.smart.bike.bean.RechargeSuccessBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.pay.PayHandler;
import com.renbenix.smart.bike.pay.PayListener;
import com.renbenix.smart.bike.request.PayRequest;
import com.renbenix.smart.bike.request.RechargeTelRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 充话费送设备页面
 */

@ContentView(R.layout.activity_smart_recharge_tel)
public class ActivitySmartRechargeTel extends ActivityCommon {

    @Nullable
    @Bind(R.id.et_recharge_shop_name)
    TextView mTvShopName;
    @Nullable
    @Bind(R.id.et_recharge_gps_code)
    EditText mEtGpsCode;
    @Nullable
    @Bind(R.id.et_recharge_tel_mobile)
    EditText mEtMobile;
    @Nullable
    @Bind(R.id.btn_recharge_money)
    TextView mTvRechargeMoney;
    /**
     * Hold the shop name taken from the intent, plus the trimmed inputs read on submit or set by a
     * scan event.
     */
    String mStrShopName;
    String mStrGPSSn;
    String mStrMobile;

    @Bind({R.id.iv_recharge_pay_type_alipay, R.id.iv_recharge_pay_type_wechat, R.id.iv_recharge_pay_type_other})
    List<ImageView> ivSelect;
    /**
     * startPayRequest takes the Alipay path for 2 and the WeChat path for 1; the default of 2
     * matches the Alipay icon at index 0.
     */
    int payType = 2;

    RechargeTelRequest rechargeTelRequest;
    int shopId;
    /**
     * 1 means the user pays online right after the order is created; 2 means the order is left for
     * the shop, as the dialog in onlinePayOrShopPay tells the user.
     */
    int payUser = 1;
    /**
     * On submit, the current request's string form is compared with this value to decide whether
     * an order for the same input already exists.
     */
    private String lastCommitStr = null;
    private PayHandler mPayHandler = new PayHandler();
    PayResultBean payResponseBean;
    private PayListener mPayListener = new PayListener() {
        @Override
        public void payResult(int payStatus) {
            // Only 1 closes the screen. -2 and -1 just show a toast and keep the screen open, so
            // pressing submit again with unchanged input pays the same order.
            switch (payStatus) {
                case 1://支付成功

                    RxToast.success("支付成功");
                    finish();
                    break;
                case -2://支付失败

                    RxToast.error("支付失败");

                    break;
                case -1://支付取消

                    RxToast.warning("支付取消");

                    break;
                default:
                    break;
            }
        }
    };
    private IWXAPI api;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getShopData(intent);
    }

    /**
     * Expects a JSON extra named scanshopInfo that has both id and name. When a key is missing or
     * the text is not JSON, a toast asks for a correct shop code and shopId and mStrShopName keep
     * their previous values, 0 and null on first launch.
     */
    private void getShopData(Intent intent) {
        if (intent != null) {
            String shopInfo = intent.getExtras().getString("scanshopInfo");
            try {
                JSONObject jsonObject = new JSONObject(shopInfo);
                if (jsonObject.has("id") && jsonObject.has("name")) {
                    shopId = jsonObject.getInt("id");
                    mStrShopName = jsonObject.getString("name");
                } else {
                    RxToast.success("请扫描正确的商家二维码");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                RxToast.success("请扫描正确的商家二维码");

            }
        }
    }

    @Override
    public void onInitStart() {
        super.onInitStart();

        if (StringUtils.isNotEmpty(mStrShopName)) {
            mTvShopName.setText(mStrShopName);
        }
        // Shows DEVICE_BUY_MONEY with the yuan suffix; the same value is later sent as the order
        // amount and as the payment money.
        mTvRechargeMoney.setText(BikeApp.DEVICE_BUY_MONEY + "元");

        // The WeChat API object made here is the one startPayRequest uses to send the WeChat pay
        // request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * 设置选中
     *
     * @param index
     */
    private void setImgDrawable(int index) {
        // Indexes 0, 1 and 2 are alipay, wechat and other; any other index leaves every icon
        // unchecked.
        for (int i = 0; i < ivSelect.size(); i++) {
            ImageView imageView = ivSelect.get(i);
            if (index == i) {
                imageView.setImageResource(R.drawable.selected);
            } else {
                imageView.setImageResource(R.drawable.uncheckedx);
            }
        }
    }

    @OnClick({R.id.btn_recharge_tel, R.id.ll_recharge_pay_type_alipay, R.id.ll_recharge_pay_type_wechat,
            R.id.ll_pay_recharge_type_other, R.id.iv_recharge_scan_gps_sn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_recharge_scan_gps_sn:
                RouterHelper.startSmartScan(this, "SCAN_GPS_SN");
                break;
            case R.id.ll_recharge_pay_type_alipay:
                payUser = 1;
                payType = 2;
                setImgDrawable(0);
                break;
            case R.id.ll_recharge_pay_type_wechat:
                payUser = 1;
                payType = 1;
                setImgDrawable(1);
                break;
            case R.id.ll_pay_recharge_type_other:
                // Only payUser changes, so payType keeps the online method chosen last and is
                // still sent in the request.
                payUser = 2;
                setImgDrawable(2);
                break;
            case R.id.btn_recharge_tel:
                // Second guard against repeated taps on submit, in addition to the binder's
                // debouncing.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // The code is upper-cased before use, so an entry of " ab12 " is sent as "AB12".
                mStrGPSSn = mEtGpsCode.getText().toString().trim().toUpperCase();
                mStrMobile = mEtMobile.getText().toString().trim();
                if (StringUtils.isEmpty(mStrGPSSn)) {
                    RxToast.warning("请输入GPS设备编码");
                    return;
                }
                if (StringUtils.isEmpty(mStrMobile)) {
                    RxToast.warning("请输入充值手机号码");
                    return;
                }
                // Only the length is checked here, so any 11-character entry passes.
                if (mStrMobile.length() != 11) {
                    RxToast.warning("手机号码位数不正确");
                    return;
                }
                api.registerApp("WX_APP_ID_PLACEHOLDER");

                //订单请求主要数据
                rechargeTelRequest = new RechargeTelRequest();
                rechargeTelRequest.amount = BikeApp.DEVICE_BUY_MONEY;
                rechargeTelRequest.userId = UserHelper.getUserId();
                rechargeTelRequest.shopId = shopId;
                rechargeTelRequest.rechargePhone = mStrMobile;
                rechargeTelRequest.payUser = payUser;
                rechargeTelRequest.gpsCode = mStrGPSSn;
                rechargeTelRequest.payType = payType;
                String commitStr = rechargeTelRequest.toString();
                //如果本次操作与上次相同，且已经创建过订单
                if (payUser == 1 && lastCommitStr != null && lastCommitStr.equals(commitStr)) {
                    startPayRequest();
                } else {
                    // This is recorded before createOrder runs, and forgotten if no order is made.
                    lastCommitStr = commitStr;
                    createOrder();
                }
                break;
        }
    }

    int orderId;

    /**
     * 创建订单
     * 如果是用户自己支付则随后启动支付请求
     */
    private void createOrder() {
        // onStart shows the loading view. onError clears lastCommitStr so that identical input
        // retries creating the order instead of paying a missing one.
        Api.get().createRechargeOrder(rechargeTelRequest, new OnLoadListener<RechargeSuccessBean>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                lastCommitStr = null;
                dismissLoading();
            }

            @Override
            public void onSuccess(RechargeSuccessBean response) {
                dismissLoading();
                if (response.data != null) {
                    // The appSave field becomes the orderId that startPayRequest sends; when data
                    // is null, orderId keeps its earlier value.
                    orderId = response.data.appSave;
                }
                onlinePayOrShopPay();
            }
        });
    }

    private void onlinePayOrShopPay() {
        if (payUser == 1) {
            startPayRequest();
        } else {
            DialogHelper.Builder builder = new DialogHelper.Builder(this);
            builder.title = "提示";
            builder.message = "代付订单新增成功，请等待商家处理。";
            builder.confirmText = "确定";
            builder.isCancelable = false;
            // The dialog cannot be cancelled, so the user must confirm. Confirming opens the home
            // screen, posts UPDATE_INSURANCE_LIST and closes this screen.
            builder.confirmListener = (dialog, which) -> {
                RouterHelper.startSmartHome(this);
                EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
                finish();
            };
            DialogHelper.showDialog(builder);
        }
    }

    /**
     * Builds the PayRequest from the saved orderId. With payType 2, the server's Alipay payInfo
     * goes to PayHandler with mPayListener; with 1, the returned WeChat PayReq is sent through
     * api. Any other payType sends nothing.
     */
    private void startPayRequest() {
        PayRequest payRequest = new PayRequest();
        payRequest.orderId = orderId;
        payRequest.money = BikeApp.DEVICE_BUY_MONEY;
        payRequest.payType = payType;
        if (payType == 2) {
            Api.get().rechargeTelForDevice(payRequest, new OnLoadListener<PayResultBean>() {
                @Override
                public void onStart() {
                    showLoading("加载中");
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }

                @Override
                public void onSuccess(PayResultBean response) {
                    dismissLoading();
                    payResponseBean = response;
                    if (payResponseBean.data != null) {
                        //data存在就去支付
                        mPayHandler.aliPay(ActivitySmartRechargeTel.this, payResponseBean.data.payInfo, mPayListener);
                    }
                }
            });
        } else if (payType == 1) {
            Api.get().rechargeTelByWechatForDevice(payRequest, new OnLoadListener<PayWechatResultBean>() {
                @Override
                public void onStart() {
                    showLoading("加载中");
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }

                @Override
                public void onSuccess(PayWechatResultBean response) {
                    dismissLoading();
                    // The server message is toasted before the WeChat request is sent.
                    RxToast.success(response.msg);
                    if (response.data != null) {
                        api.sendReq(response.data.getPayReq());
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; shop data is then re-read, replacing
        // the shopId used by the next order.
        setIntent(intent);
        getShopData(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        // SCAN_GPS_SN is the tag passed to startSmartScan. The event data is the scanned code,
        // placed in the field and re-read from it on submit.
        if (EventUtils.isMyEvent("SCAN_GPS_SN", eventCenter)) {
            mStrGPSSn = (String) eventCenter.data;
            mEtGpsCode.setText(mStrGPSSn);
        } else if (EventUtils.isMyEvent("BUY_DEVICE_SUCCESS", eventCenter)) {
            finish();
        }
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registration is what lets handleEvent receive the scan and purchase events.
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "充话费送设备";
    }
}
