/*
 * Lets the user pay for an insurance order by Alipay or WeChat. getBundleData reads the amount and
 * order id, onFirstUserVisible creates the WeChat API object and shows the amount, and tapping a
 * payment row sets payType and the selection marks. The pay button builds a PayRequest and asks
 * the server for a pay order matching payType; the reply is handed to PayHandler for Alipay or
 * sent through the WeChat API. A successful Alipay result, a BUY_DEVICE_SUCCESS event and
 * confirming the exit dialog each close the insurance screens, open the user's insurance list,
 * post UPDATE_INSURANCE_LIST and finish this screen.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.PayResultBean;
import com.renbenix.smart.bike.bean.PayWechatResultBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.pay.PayHandler;
import com.renbenix.smart.bike.pay.PayListener;
import com.renbenix.smart.bike.request.PayRequest;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeBuyInsurance;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.ui.ActivityStack;
import com.fast.library.ui.ContentView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买保险的时候，选择支付方式，支付成功后，跳转到我的保险列表页面
 */
@ContentView(R.layout.activity_smart_bike_pay_insure_money)
public class FragmentPayInsurance extends FragmentBind implements ItemViewProvider.OnItemClickListener<Item> {

    /**
     * onFirstUserVisible writes to this view without a null check, so the layout must contain it
     * even though the binding is optional.
     */
    @Bind(R.id.tv_pay_insure_real_money)
    @Nullable
    TextView mTvPayMoney;

    /**
     * 微信的操作
     */
    private IWXAPI api;

    /**
     * 支付宝支付结果类
     */
    PayResultBean payResponseBean;
    /**
     * 实际需要支付的金额
     */
    Double payMoney = 0d;

    /**
     * Last WeChat pay-order reply; its data supplies the PayReq that is sent through api.
     */
    PayWechatResultBean payWechatResultBean;
    /**
     * Index 0 is the Alipay mark and index 1 the WeChat mark, matching the setImgDrawable
     * arguments used in OnClick.
     */
    @Bind({R.id.iv_pay_type_alipay, R.id.iv_pay_type_wechat})
    List<ImageView> ivSelect;
    /**
     * Starts at Alipay, so pressing pay without tapping any row creates an Alipay order.
     */
    int payType = 2;  // 1微信  2支付宝
    /**
     * 购买保险的订单号
     */
    int orderId;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // getDouble returns 0.0 and getInt returns 0 for an absent key, so a missing extra yields
        // a zero amount or order id rather than an error.
        payMoney = bundle.getDouble("PAY_MONEY");
        orderId = bundle.getInt("PAY_ORDER_ID");
    }

    @Override
    protected void onFirstUserVisible() {
        // api must exist before createInsuranceOrder takes the WeChat branch, which registers the
        // app and sends the request through it.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        // Concatenation prints the Double in Java's default form, e.g. 99.0 for 99 rather than
        // 99.00.
        mTvPayMoney.setText("" + payMoney);
    }

    @OnClick({R.id.btn_pay_bike_insurance, R.id.ll_pay_type_alipay,
            R.id.ll_pay_type_wechat, R.id.ll_pay_type_other})
    public void OnClick(View view) {
        // Only the pay button starts an order; the Alipay and WeChat rows just switch payType and
        // the marks, and the other row does nothing.
        switch (view.getId()) {
            case R.id.btn_pay_bike_insurance:
                createInsuranceOrder();
                break;
            case R.id.ll_pay_type_alipay:  // 选择支付宝支付
                setImgDrawable(0);
                payType = 2;
                break;
            case R.id.ll_pay_type_wechat:
                setImgDrawable(1);
                payType = 1;
                break;
            case R.id.ll_pay_type_other:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void createInsuranceOrder() {
        // payType is only ever set to 1 or 2, so exactly one of the branches below runs, and the
        // request tells the server the same type as the branch chosen.
        PayRequest request = new PayRequest();
        request.orderId = orderId;
        request.money = payMoney;
        request.payType = payType;

        if (payType == 2) {
            // 创建支付宝支付订单
            Api.get().buyInsuranceCreatePayOrder(request, new OnLoadListener<PayResultBean>() {

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    // Hides the loading dialog opened in onStart, after the base error handling
                    // has run.
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    showLoading("加载中");
                }

                @Override
                public void onSuccess(PayResultBean bean) {
                    dismissLoading();
                    RxToast.success(bean.msg);
                    // The reply is kept in a field; its data.payInfo is the order string passed to
                    // PayHandler, and a null data shows the toast but starts no payment.
                    payResponseBean = bean;

                    if (payResponseBean.data != null) {
                        // 发起支付
                        mPayHandler.aliPay(activity(), payResponseBean.data.payInfo, mPayListener);
                    }
                }
            });
        } else if (payType == 1) {
            // 将应用注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
            // 创建微信支付订单
            Api.get().buyInsuranceByWechatPayOrder(request, new OnLoadListener<PayWechatResultBean>() {

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    showLoading("加载中");
                }

                @Override
                public void onSuccess(PayWechatResultBean bean) {
                    dismissLoading();
                    RxToast.success(bean.msg);
                    payWechatResultBean = bean;
                    // Like the Alipay branch, a reply without data shows the toast but sends
                    // nothing to WeChat.
                    if (payWechatResultBean.data != null) {
                        api.sendReq(payWechatResultBean.data.getPayReq());
                    }

                }
            });
        }
    }

    private void setImgDrawable(int index) {
        // Marks index and clears the rest; an index outside 0..size-1 leaves every image unchecked.
        for (int j = 0; j < ivSelect.size(); j++) {
            ImageView imageView = ivSelect.get(j);
            // Example with two images: setImgDrawable(1) gives j=0 the uncheckedx image and j=1
            // the selected image.
            if (index == j) {
                imageView.setImageResource(R.drawable.selected);
            } else {
                imageView.setImageResource(R.drawable.uncheckedx);
            }
        }
    }

    /***********
     * 支付宝和微信支付回调
     ***********************************************/
    private PayHandler mPayHandler = new PayHandler();
    /**
     * Receives the Alipay outcome from PayHandler: -1 cancelled, -2 failed, 1 succeeded; any other
     * code does nothing.
     */
    private PayListener mPayListener = type -> {
        switch (type) {
            case -1:  // 支付取消
                RxToast.warning("支付取消");

                break;
            case -2:  // 支付失败
                RxToast.error("支付失败");
                break;
            case 1:  // 支付成功
                RxToast.success("支付成功");
                // 跳转到我的保险列表来
                try {
                    // The three finishActivity calls share one try block, so an exception from one
                    // skips the ones after it, but the navigation below still runs.
                    ActivityStack.create().finishActivity(FragmentBuyInsuranceList.class);
                    ActivityStack.create().finishActivity(FragmentWebInsurance.class);
                    ActivityStack.create().finishActivity(ActivitySmartBikeBuyInsurance.class);
                } catch (Exception e) {
                }

                RouterHelper.startMineInsureList(mActivity);
                // Posting UPDATE_INSURANCE_LIST lets the insurance list reload, and finish then
                // closes this screen.
                EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
                finish();
                break;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The payment handler is torn down together with the fragment that owns it.
        mPayHandler.onDestory();
    }

    @Override
    public void onItemClick(int position, Item data) {

    }

    @Override
    public boolean isCustomCancelAction() {
        // Returning true pairs with onCancelButtonListener below, which shows the exit
        // confirmation.
        return true;
    }

    @Override
    public void onCancelButtonListener() {
        exitDialog();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Must stay true for handleEvent to receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        // Runs the same close-and-navigate sequence as a successful Alipay payment.
        if (EventUtils.isMyEvent("BUY_DEVICE_SUCCESS", eventCenter)) {
            try {
                ActivityStack.create().finishActivity(FragmentBuyInsuranceList.class);
                ActivityStack.create().finishActivity(FragmentWebInsurance.class);
                ActivityStack.create().finishActivity(ActivitySmartBikeBuyInsurance.class);
            } catch (Exception e) {
            }

            RouterHelper.startMineInsureList(mActivity);
            EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
            finish();
        }
    }

    private void exitDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(mActivity);
        builder.message = "您确认要放弃支付吗？";
        builder.confirmText = "确认";
        builder.cancelText = "取消";
        // Not cancelable, so the dialog closes only through its buttons.
        builder.isCancelable = false;
        // Confirming abandons the payment yet still opens the insurance list and posts the
        // refresh, as on success; only the order in which the screens are closed differs.
        builder.confirmListener = (dialog, which) -> {
            dialog.dismiss();
            try {
                ActivityStack.create().finishActivity(FragmentWebInsurance.class);
                ActivityStack.create().finishActivity(ActivitySmartBikeBuyInsurance.class);
                ActivityStack.create().finishActivity(FragmentBuyInsuranceList.class);
            } catch (Exception e) {
            }
            // 跳转到我的保险列表来
            RouterHelper.startMineInsureList(mActivity);
            EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
            finish();
        };
        DialogHelper.showDialog(builder);
    }

    @Override
    public String bindTitleBarText() {
        return "购买保险";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
