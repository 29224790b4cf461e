/*
 * Runs the insurance purchase screen: it shows price tiers of the insurance held in
 * BikeApp.mClickInsuranceBean in a two-column grid, lets the user pick a tier and a pay type, then
 * creates and pays an order. The pay button goes through three steps: it copies the chosen tier
 * into the shared BikeApp.insuranceRequest, creates the order once (saving orderId and the server
 * price), then asks the server for a pay payload and hands it to PayHandler (ali) or the WeChat
 * API (wechat). Insurances without online payment skip payment and show a notice dialog instead.
 * Payment results from mPayListener or a BUY_DEVICE_SUCCESS event close the related screens and
 * open the insurance list. onFirstUserVisible must run before any click, because it creates the
 * WeChat api and the adapter.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.CreateInsuranceSuccessBean;
import com.renbenix.smart.bike.bean.InsuranceProductBean;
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
import com.renbenix.smart.bike.utils.XUtils;
import com.renbenix.smart.bike.view.GridSpacingItemDecoration;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ActivityStack;
import com.fast.library.ui.ContentView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_smart_bike_pay_buy)
public class FragmentBuyInsurance extends FragmentBind implements ItemViewProvider.OnItemClickListener<Item>, SwipeItemClickListener {


    /**
     * Starts at 0.0 and is replaced by the server's insurancePrice once the order exists; it is
     * the money sent in PayRequest, not the tier price shown after a tap.
     */
    Double payMoney = Double.valueOf(0);

    boolean isResumeBuy = false;

    /**
     * Also sent as PayRequest.payType; payOrder only acts on 1 or 2.
     */
    int payType = 2;//1: 微信, 2: 支付宝
    /**
     * -1 means no order has been created yet. Once set, the pay button replays the stored pay
     * payload of the chosen pay type, or fetches it if there is none, instead of creating another
     * order.
     */
    int orderId = -1;

    /**
     * Cached pay payloads, one per type; once set, the pay button replays them instead of
     * requesting again. Switching type after an order exists fetches the other type's payload.
     */
    PayResultBean payResponseBean;
    PayWechatResultBean payWechatResultBean;
    @Bind(R.id.ll_pay_select_types)
    @Nullable
    LinearLayout mLlPayLayout;
    @Bind(R.id.tv_pay_insurance_money)
    @Nullable
    TextView mTvPayMoney;

    @Bind(R.id.tv_web_pay_insurance_online)
    @Nullable
    public TextView mTvPayOnline;
    public MultiTypeAdapter mAdapter;
    @Bind(R.id.recyclerView_insurance_price_lists)
    public SwipeMenuRecyclerView rvItem;

    /**
     * Backs the grid; an adapter position is used directly as an index into it. With forehead == 0
     * it becomes the same list object as BikeApp's priceData, not a copy.
     */
    public List<InsuranceProductBean.DataBean.PriceDataBean> mSelectPriceResult = new ArrayList<>();

    @Bind(R.id.tv_buy_insurance_tip_money)
    @Nullable
    TextView mTvPayMoneyTip;

    private IWXAPI api;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // getBoolean yields false when the key is absent.
        isResumeBuy = arguments.getBoolean("ResumeBuyInsure");
    }

    @Override
    public boolean isRegisterEventBus() {
        // handleEvent is a @Subscribe method and only receives events while this fragment is
        // registered on the bus.
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "购买保险";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isCustomCancelAction() {
        // Paired with onCancelButtonListener, which shows the give-up-payment dialog instead of
        // leaving at once.
        return true;
    }

    @Override
    protected void onFirstUserVisible() {

        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");

        // payMoney is still 0.0 here, so the label reads "0.0" until a tier tap replaces it with
        // the price followed by 元.
        mTvPayMoney.setText(payMoney + "");
        // onlinePayment == 1 shows the pay-type selector; any other value hides it, and order
        // creation then leads to showWithoutPayDialog. With no bean, the label and selector are
        // left as the layout has them.
        if (BikeApp.mClickInsuranceBean != null) {
            if (BikeApp.mClickInsuranceBean.onlinePayment == 1) {
                mTvPayOnline.setText("注：该保险需要在线支付");
                ViewTools.VISIBLE(mLlPayLayout);
            } else {
                mTvPayOnline.setText("注：该保险不需要在线支付");
                ViewTools.GONE(mLlPayLayout);
            }
        }

        // Must run before initRecycleView, whose first refresh shows mSelectPriceResult.
        parseFinalPriceData();

        initRecycleView();

    }

    /**
     * Fills mSelectPriceResult from the clicked insurance. With forehead 0 every tier is kept.
     * Otherwise only tiers with a nonzero quota of at most bikePrice + 1000 are kept: with
     * bikePrice "3000", quotas 4000 and 3500 stay, while 4500 and 0 go. An empty priceData leaves
     * the list as it was, which is initially empty.
     */
    private void parseFinalPriceData() {
        if (BikeApp.mClickInsuranceBean != null) {
            if (!BikeApp.mClickInsuranceBean.priceData.isEmpty()) {
                if (BikeApp.mClickInsuranceBean.forehead == 0) {
                    mSelectPriceResult = BikeApp.mClickInsuranceBean.priceData;
                } else {
                    mSelectPriceResult.clear();
                    // keep only tiers whose quota does not exceed the bike price plus 1000
                    for (int i = 0; i < BikeApp.mClickInsuranceBean.priceData.size(); i++) {
                        InsuranceProductBean.DataBean.PriceDataBean priceDataBean = BikeApp.mClickInsuranceBean.priceData.get(i);
                        // Integer.valueOf throws NumberFormatException when bikePrice is null or
                        // not an integer string.
                        if (priceDataBean.insuranceQuota != 0 && priceDataBean.insuranceQuota <= Integer.valueOf(BikeApp.insuranceRequest.bikePrice) + 1000) {
                            mSelectPriceResult.add(priceDataBean);
                        }
                    }
                    // The pay button repeats this toast and refuses to continue while the list is
                    // empty.
                    if (mSelectPriceResult.size() == 0) {
                        RxToast.error("没有合适的资费，请返回重新输入车辆价格");
                    }
                }
            }
        }

    }

    /**
     * -1 means no tier has been picked; the pay button refuses, and PriceProvider highlights the
     * item whose position equals this value.
     */
    int clickCurrentPos = -1;

    /**
     * Tier taps reach onItemClick(View, int) through setSwipeItemClickListener; PriceProvider is
     * registered as the renderer for PriceDataBean items.
     */
    private void initRecycleView() {
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvItem.setSwipeItemClickListener(this);
        rvItem.setAutoLoadMore(false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
        rvItem.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, true));
        mAdapter = new MultiTypeAdapter(new Items());
        PriceProvider priceProvider = new PriceProvider();
        mAdapter.register(InsuranceProductBean.DataBean.PriceDataBean.class, priceProvider);
        rvItem.setAdapter(mAdapter);
        mAdapter.refresh(mSelectPriceResult);
    }

    /**
     * Not wired to anything here; tier taps arrive through the (View, int) overload instead.
     */
    @Override
    public void onItemClick(int adapterPosition, Item data) {

    }

    /**
     * Copies the tapped tier into the shared BikeApp.mClickInsuranceBean; the pay button later
     * copies it again into insuranceRequest as strings.
     */
    @Override
    public void onItemClick(View view, int position) {

        BikeApp.mClickInsuranceBean.insurancePrice = mSelectPriceResult.get(position).insurancePrice;
        BikeApp.mClickInsuranceBean.insurancePeriod = mSelectPriceResult.get(position).insurancePeriod;
        BikeApp.mClickInsuranceBean.insuranceQuota = mSelectPriceResult.get(position).insuranceQuota;
        mTvPayMoney.setText(mSelectPriceResult.get(position).insurancePrice + "元");

        clickCurrentPos = position;
        // Refreshes the whole list so the old highlight is redrawn as unselected and the new
        // position as selected.
        mAdapter.refresh(mSelectPriceResult);
    }


    @OnClick({R.id.btn_pay_bike_insurance, R.id.ll_pay_type_wechat, R.id.ll_pay_type_alipay, R.id.ll_pay_type_other})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_bike_insurance:
                // Adds a time-based guard on top of the binder's debouncing, so network calls are
                // not started twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }

                if (mSelectPriceResult.size() == 0) {
                    RxToast.error("没有合适的资费，请返回重新输入车辆价格");
                    return;
                }

                if (clickCurrentPos == -1) {
                    RxToast.error("请选择保险资费");
                    return;
                }

                // Copies the chosen tier into the request before any network call, so order
                // creation sends the tier last tapped.
                BikeApp.insuranceRequest.insurancePrice = BikeApp.mClickInsuranceBean.insurancePrice + "";
                BikeApp.insuranceRequest.insurancePeriod = BikeApp.mClickInsuranceBean.insurancePeriod + "";
                BikeApp.insuranceRequest.insuranceQuota = BikeApp.mClickInsuranceBean.insuranceQuota + "";
                // Once an order exists, a tap only pays it, reusing the cached payload of the
                // current type or fetching it; otherwise the order is created first.
                if (orderId != -1) {
                    if (payType == 2) {

                        //ali
                        if (payResponseBean != null) {
                            if (payResponseBean.data != null) {
                                // Replays the same payInfo from the earlier response without a new
                                // request.
                                mPayHandler.aliPay(activity(), payResponseBean.data.payInfo, mPayListener);
                            }
                        } else {
                            payOrder();
                        }

                    } else {
                        //wechat
                        if (payWechatResultBean != null) {
                            if (payType == 1) {
                                api.registerApp("YOUR_WECHAT_APP_ID");

                                if (payWechatResultBean.data != null) {
                                    api.sendReq(payWechatResultBean.data.getPayReq());
                                }
                            }
                        } else {
                            payOrder();
                        }
                    }
                } else {
                    createInsuranceOrder();
                }
                break;
            case R.id.ll_pay_type_wechat://微信
                // Index 1 in ivSelect is the wechat image, as bound by the view binder; alipay is
                // index 0.
                payType = 1;
                setImgDrawable(1);
                break;
            case R.id.ll_pay_type_alipay://支付宝
                payType = 2;
                setImgDrawable(0);
                break;
        }
    }

    /**
     * Sends BikeApp.insuranceRequest to create the order, with a loading dialog from onStart until
     * success or error. On success it stores orderId and the server's insurancePrice, then either
     * pays at once or shows the no-payment notice. If mClickInsuranceBean is null by then, neither
     * step runs, but the order id is kept.
     */
    private void createInsuranceOrder() {

        Api.get().saveInsuranceOrder(BikeApp.insuranceRequest, new OnLoadListener<CreateInsuranceSuccessBean>(){
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onSuccess(CreateInsuranceSuccessBean insuranceResponseResult) {
                dismissLoading();
                RxToast.success(insuranceResponseResult.msg);
                // Setting orderId makes later pay taps skip order creation.
                orderId = insuranceResponseResult.data.id;
                payMoney = insuranceResponseResult.data.insurancePrice;

                if (BikeApp.mClickInsuranceBean != null) {
                    if (BikeApp.mClickInsuranceBean.onlinePayment == 1) {
                        payOrder();
                    } else {
                        showWithoutPayDialog();
                    }
                }
            }
        });
    }

    /**
     * Builds a PayRequest from the stored order id, server price and current pay type, then asks
     * the endpoint for that type for a pay payload. Type 2 passes payInfo to PayHandler.aliPay,
     * whose result arrives in mPayListener. Type 1 registers the app and sends the returned PayReq
     * through the WeChat api. Each response is cached, so a later tap can replay it.
     */
    private void payOrder() {

        PayRequest payRequest = new PayRequest();
        payRequest.orderId = orderId;
        payRequest.money = payMoney;
        payRequest.payType = payType;

        if (payType == 2) {
            // ali
            Api.get().buyInsuranceCreatePayOrder(payRequest, new OnLoadListener<PayResultBean>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    showLoading("加载中");

                }

                @Override
                public void onSuccess(PayResultBean payResponseBeanResponseResult) {
                    dismissLoading();
                    RxToast.success(payResponseBeanResponseResult.msg);
                    payResponseBean = payResponseBeanResponseResult;
                    if (payResponseBean.data != null) {
                        mPayHandler.aliPay(activity(), payResponseBean.data.payInfo, mPayListener);
                    }
                }
            });
        } else if (payType == 1) {
            // Registration with the WeChat api happens before sendReq runs in onSuccess.
            api.registerApp("YOUR_WECHAT_APP_ID");
            Api.get().buyInsuranceByWechatPayOrder(payRequest, new OnLoadListener<PayWechatResultBean>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    showLoading("加载中");
                }

                @Override
                public void onSuccess(PayWechatResultBean payWechatResultBean) {
                    dismissLoading();
                    RxToast.success(payWechatResultBean.msg);
                    // The parameter shadows the field, so the field is qualified with
                    // FragmentBuyInsurance.this.
                    FragmentBuyInsurance.this.payWechatResultBean = payWechatResultBean;

                    if (FragmentBuyInsurance.this.payWechatResultBean.data != null) {
                        api.sendReq(FragmentBuyInsurance.this.payWechatResultBean.data.getPayReq());
                    }
                }
            });
        }
    }

    /**
     * Non-cancelable notice for orders that need no online payment. Confirming opens the insurance
     * list, posts UPDATE_INSURANCE_LIST with 1, and closes this screen.
     */
    private void showWithoutPayDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(mActivity);
        builder.title = "提示";
        builder.message = mActivity.getResources().getString(R.string.buy_insurance_no_pay);
        builder.confirmText = "确定";
        builder.isCancelable = false;
        builder.confirmListener = (dialog, which) -> {
            RouterHelper.startMineInsureList(mActivity);
            EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
            finish();
        };
        DialogHelper.showDialog(builder);
    }

    @Bind({R.id.iv_pay_type_alipay, R.id.iv_pay_type_wechat})
    List<ImageView> ivSelect;

    /**
     * Marks the image whose index equals type as selected and all others unchecked; type 1 selects
     * wechat and clears alipay.
     */
    private void setImgDrawable(int type) {
        for (int i = 0; i < ivSelect.size(); i++) {
            ImageView imageView = ivSelect.get(i);
            if (type == i) {
                imageView.setImageResource(R.drawable.selected);
            } else {
                imageView.setImageResource(R.drawable.uncheckedx);
            }
        }
    }

    /**
     * Delivered on the main thread. Runs the same finish sequence as a successful payment in
     * mPayListener. Exceptions from closing the other screens are swallowed, so navigation to the
     * insurance list still happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter event) {
        if (EventUtils.isMyEvent("BUY_DEVICE_SUCCESS", event)) {
            try {
                ActivityStack.create()
                        .finishActivity(FragmentBuyInsuranceList.class);
                ActivityStack.create()
                        .finishActivity(FragmentWebInsurance.class);
                ActivityStack.create()
                        .finishActivity(ActivitySmartBikeBuyInsurance.class);
            } catch (Exception e) {
            }
            RouterHelper.startMineInsureList(mActivity);
            EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pay handler after the base teardown.
        mPayHandler.onDestory();
    }

    @Override
    public void onCancelButtonListener() {
        exitDialog();
    }

    /**
     * Confirming closes the list and web insurance screens, though not
     * ActivitySmartBikeBuyInsurance, then resets orderId to -1 and finishes. No cancel listener is
     * set, so the cancel button only closes the dialog.
     */
    private void exitDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(mActivity);
        builder.message = "您确认要放弃支付吗？";
        builder.confirmText = "确认";
        builder.cancelText = "取消";
        builder.isCancelable = false;
        builder.confirmListener = (dialog, which) -> {
            dialog.dismiss();
            try {
                ActivityStack.create()
                        .finishActivity(FragmentBuyInsuranceList.class);
                ActivityStack.create()
                        .finishActivity(FragmentWebInsurance.class);
            } catch (Exception e) {

            }
            orderId = -1;
            finish();
        };
        DialogHelper.showDialog(builder);
    }

    /**
     * Field initializers run before the fragment's lifecycle callbacks, so onDestroy and the pay
     * paths always find this handler set.
     */
    private PayHandler mPayHandler = new PayHandler();

    /**
     * Result codes: 1 is success, -2 failure and -1 cancel; any other code is ignored. After
     * failure or cancel, orderId and the cached payload stay, so the next pay tap replays the same
     * payInfo.
     */
    private PayListener mPayListener = (resultCode) -> {
        switch (resultCode) {
            case 1:// success
                RxToast.success("支付成功");
                try {
                    ActivityStack.create()
                            .finishActivity(FragmentBuyInsuranceList.class);
                    ActivityStack.create()
                            .finishActivity(FragmentWebInsurance.class);
                    ActivityStack.create()
                            .finishActivity(ActivitySmartBikeBuyInsurance.class);
                } catch (Exception e) {
                }
                RouterHelper.startMineInsureList(mActivity);
                EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
                finish();
                break;
            case -2:// failed
                RxToast.error("支付失败");
                break;
            case -1:// cancelled
                RxToast.warning("支付取消");
                break;
        }
    };

    /**
     * Non-static so it can read clickCurrentPos and mActivity. Renders one tier as "资费:<price>元"
     * and "保额:<quota>元 (<period>个月)".
     */
    private class PriceProvider extends ItemViewProvider<InsuranceProductBean.DataBean.PriceDataBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_insurance_price_list;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull InsuranceProductBean.DataBean.PriceDataBean data) {
            TextView view = (TextView) holder.getView(R.id.tv_item_insurance_price_quote);
            TextView tv_item_insurance_price_price = (TextView) holder.getView(R.id.tv_item_insurance_price_price);
            LinearLayout fl_item_insurance_price_bg = (LinearLayout) holder.getView(R.id.fl_item_insurance_price_bg);
            holder.setText(R.id.tv_item_insurance_price_quote, "资费:" + data.insurancePrice + "元");
            holder.setText(R.id.tv_item_insurance_price_price, "保额:" + data.insuranceQuota + "元 (" + data.insurancePeriod + "个月)");


            // Both branches set the background and both text colors because holders are recycled;
            // a view that was highlighted must be reset when it is rebound to another tier.
            if (holder.getLayoutPosition() == clickCurrentPos) {
                fl_item_insurance_price_bg.setBackgroundResource(R.drawable.smart_btn_accent_stroke);
                view.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_item_insurance_price_price.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                fl_item_insurance_price_bg.setBackgroundResource(R.drawable.smart_btn_send_code_stroke);
                view.setTextColor(mActivity.getResources().getColor(R.color.c_333333));
                tv_item_insurance_price_price.setTextColor(mActivity.getResources().getColor(R.color.c_333333));
            }

        }

    }

}
