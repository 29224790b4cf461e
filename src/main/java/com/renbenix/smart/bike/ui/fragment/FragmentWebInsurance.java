/*
 * Shows one insurance product, taken from the shared BikeApp.mClickInsuranceBean: a web page
 * hosted by AgentWeb inside llWeb, a table of price tiers, clickable clause links and a buy
 * button. Tapping a tier copies its price, period and quota into the shared bean and shows the
 * price. Buying runs OnClick, then checkHasBuyCurrentInsurance, then parseInsuranceData, which
 * compares earlier purchases with the bound bikes. A repeat purchase only gets a dialog. Otherwise
 * checkMemmberAuth prefills BikeApp.insuranceRequest, opens authentication and finishes. The web
 * view is built in onFirstUserVisible, so the lifecycle overrides that forward to it need that
 * step to have run first.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.InsuranceProductBean;
import com.renbenix.smart.bike.bean.MemmberBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.fragment.FragmentConfig;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.span.SpanSetting;
import com.fast.library.span.SpanTextUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.fragment_web_buy_insurance)
public class FragmentWebInsurance extends FragmentBind implements ChromeClientCallbackManager.ReceivedTitleCallback, SwipeItemClickListener {

    private String title;
    private String data;
    private String url;
    /**
     * Row index of the last tapped tier; stays -1 until a tier is tapped.
     */
    int clickCurrentPos = -1;
    public MultiTypeAdapter mAdapter;
    /**
     * When true, the loaded page's title replaces the title bar text in onReceivedTitle. It
     * defaults to false when the bundle lacks the key.
     */
    private boolean useReceivedTitle = false;

    @Bind(R.id.recyclerView_insurance_type_lists)
    public SwipeMenuRecyclerView rvItem;

    @Bind(R.id.tv_web_pay_insurance_online)
    @Nullable
    public TextView mTvPayOnline;

    @Bind(R.id.btn_web_pay_insurance_money)
    TextView mTvPayMoney;

    @Bind(R.id.ll_web_insurance_info)
    LinearLayout llWeb;

    private AgentWeb mAgentWeb;

    /**
     * Kept between calls and cleared before each rebuild, so running parseClauses again does not
     * duplicate the links.
     */
    List<SpanSetting> spanSettingList = new ArrayList<>();

    @Bind(R.id.tv_buy_insurance_clauses)
    @Nullable
    TextView mTvClauses;

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        this.title = bundle.getString(FragmentConfig.TITLE);
        this.data = bundle.getString(FragmentConfig.URL_CONTENT);
        this.url = bundle.getString(FragmentConfig.URL);
        this.useReceivedTitle = bundle.getBoolean(FragmentConfig.USE_RECEIVED_TITLE, false);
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
    public boolean isCustomCancelAction() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        activity().setTitleBarText(title);
        initRecyleView();
        parseClauses();
        settingAgentWeb();

        if (BikeApp.mClickInsuranceBean != null) {
            // An onlinePayment value of 1 selects the note saying online payment is needed; any
            // other value selects the note saying it is not.
            if (BikeApp.mClickInsuranceBean.onlinePayment == 1) {
                mTvPayOnline.setText("注：该保险需要在线支付");
            } else {
                mTvPayOnline.setText("注：该保险不需要在线支付");
            }
        }
    }

    /**
     * Builds the AgentWeb view to fill llWeb, with a green progress indicator and this fragment as
     * title callback, then loads url.
     */
    private void settingAgentWeb() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mAgentWeb =
                AgentWeb.with(this).setAgentWebParent(llWeb, params).useDefaultIndicator(UIUtils.getColor(R.color.aima_smart_green))
                        .setReceivedTitleCallback(this).createAgentWeb().ready().go(url);

        // Asks the parents not to intercept touches so the page can scroll inside the outer
        // layout. Returning false lets the WebView still handle the event itself.
        mAgentWeb.getWebCreator().get().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // When inline HTML is given, it is loaded after url and replaces it, with no base URL and
        // a minimum font size of 40.
        if (StringUtils.isNotEmpty(data)) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(40);
            mAgentWeb.getLoader().loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    /**
     * Only one provider is registered, for the price bean, and load-more is off. For example, a
     * product with 2 tiers gives 3 rows: the header at 0 and the tiers at 1 and 2.
     */
    private void initRecyleView() {
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvItem.setSwipeItemClickListener(this);
        rvItem.setAutoLoadMore(false);
        mAdapter = new MultiTypeAdapter<>(new Items());
        PriceProvider levelProvider = new PriceProvider();
        mAdapter.register(InsuranceProductBean.DataBean.PriceDataBean.class, levelProvider);
        rvItem.setAdapter(mAdapter);

        List<InsuranceProductBean.DataBean.PriceDataBean> priceDataBeans = new ArrayList<>(BikeApp.mClickInsuranceBean.priceData);

        InsuranceProductBean.DataBean.PriceDataBean priceDataBean = new InsuranceProductBean.DataBean.PriceDataBean();
        priceDataBean.insuranceQuota = 0;
        priceDataBean.insurancePrice = 0.0;
        priceDataBean.insurancePeriod = 0;

        // The zeroed bean at index 0 becomes the header row drawn by PriceProvider. It goes into a
        // copy, so the product's own priceData (read by the later purchase steps) keeps tiers only.
        priceDataBeans.add(0, priceDataBean);

        mAdapter.refresh(priceDataBeans);
    }

    ///解析保险条款
    private void parseClauses() {
        // A null shared bean leaves the clause view untouched, and an empty clause list shows the
        // single text "无".
        if (BikeApp.mClickInsuranceBean != null) {
            if (!BikeApp.mClickInsuranceBean.clauseData.isEmpty()) {
                spanSettingList.clear();
                for (int i = 0; i < BikeApp.mClickInsuranceBean.clauseData.size(); i++) {
                    String clauseName = BikeApp.mClickInsuranceBean.clauseData.get(i).clauseName;
                    String urlDetail = BikeApp.mClickInsuranceBean.clauseData.get(i).urlDetail;
                    // Each clause becomes a bold red link of size 15, written as the name in angle
                    // quotes followed by a space.
                    SpanSetting spanSetting = new SpanSetting().setCharSequence("《" + clauseName + "》 ");

                    spanSetting.setColor(R.color.red);
                    spanSetting.setFontSize(15);
                    spanSetting.setBold(true);
                    // The lambda captures this iteration's name and URL, so each link opens its
                    // own clause page.
                    spanSetting.setOnClickSpan((view, position) -> {
                        RouterHelper.startWeb(getActivity(), clauseName, urlDetail, "");
                    });
                    spanSettingList.add(spanSetting);
                }
                SpanTextUtils.setText(mTvClauses, spanSettingList);
            } else {
                SpanTextUtils.setText(mTvClauses, new SpanSetting().setCharSequence("无"));
            }
        }
    }


    @OnClick(R.id.btn_web_buy_insurance)
    public void OnClick(View v) {
        if (v.getId() == R.id.btn_web_buy_insurance) {
            // This double-click check adds to the binder's debouncing and returns before any
            // lookup.
            if (XUtils.isFastDoubleClick()) return;

            // Only a non-null, empty bound-bike list stops the purchase with a toast; a null list
            // goes on to the checks.
            if (BikeApp.gMineBoundBike != null) {
                if (BikeApp.gMineBoundBike.size() == 0) {
                    RxToast.success("请您先添加车辆");
                    return;
                }
            }
            checkHasBuyCurrentInsurance();
        }
    }

    private void checkMemmberAuth() {
        // Looks up the member by the stored mobile number, and an error opens authentication. Data
        // that is null or empty does nothing, so the fragment stays open.
        Api.get().checkMemmberAuthed(UserHelper.getMobile(), new OnLoadListener<MemmberBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int result, String message) {
                super.onError(result, message);
                RouterHelper.startAuthentication(mActivity, false);
            }

            @Override
            public void onSuccess(MemmberBean data) {
                if (data.data != null) {
                    if (!data.data.isEmpty()) {
                        // Only the first entry is used. Either branch opens authentication and
                        // then finishes this fragment.
                        MemmberBean.DataBean dataBean = data.data.get(0);
                        if (dataBean.authentication == 1) { //已经实名认证
                            // When authentication is 1, identity and ID-card fields are copied
                            // into the shared request; userPhone is turned into a String by
                            // concatenation.
                            BikeApp.insuranceRequest.phone = dataBean.userPhone + "";
                            BikeApp.insuranceRequest.realName = dataBean.userName;
                            BikeApp.insuranceRequest.idcardNumber = dataBean.cardNumber;
                            BikeApp.insuranceRequest.adderss = dataBean.address;
                            BikeApp.insuranceRequest.idcardFront = dataBean.userImg;
                            BikeApp.insuranceRequest.idcardBack = dataBean.userImgBehand;
                            RouterHelper.startAuthentication(mActivity, false);
                        } else {
                            RouterHelper.startAuthentication(mActivity, false);
                        }
                        finish();
                    }
                }
            }
        });
    }

    //检测是否已经购买过当前的保险
    private void checkHasBuyCurrentInsurance() {
        // An empty purchase list means no earlier purchase is recorded, so the comparison is
        // skipped.
        if (BikeApp.gpsInsuranceMapInfo.isEmpty()) { //从来没有买过
            checkMemmberAuth();
        } else {
            parseInsuranceData(); //解析保险数据
        }
    }

    /**
     * Each map links a product id to a GPS code. A purchase counts when that code equals the
     * upper-cased gpsCode of any bound bike. Example: map {7: "AB12"}, clicked id 7 and a bike
     * whose gpsCode is "ab12" gives "AB12", a match, so the dialog opens. Bikes with a null
     * gpsCode are skipped. The stored code is compared as it is. When a map holds the id,
     * gMineBoundBike must be non-null.
     */
    private void parseInsuranceData() {
        boolean isHasBuyCurrentInsurance = false;
        for (int i = 0; i < BikeApp.gpsInsuranceMapInfo.size(); i++) {
            Map<Integer, String> map = BikeApp.gpsInsuranceMapInfo.get(i);
            if (map.containsKey(BikeApp.mClickInsuranceBean.id)) { //已经买过
                for (int j = 0; j < BikeApp.gMineBoundBike.size(); j++) {
                    BoundBikeBean.DataBean.ListBean listBean = BikeApp.gMineBoundBike.get(j);
                    if (listBean.gpsCode != null && map.get(BikeApp.mClickInsuranceBean.id).equals(listBean.gpsCode.toUpperCase())) {
                        isHasBuyCurrentInsurance = true;
                    }
                }
            }
        }

        if (isHasBuyCurrentInsurance) { //购买过
            buyTipDialog();
        } else { //没买过
            checkMemmberAuth();
        }
    }

    /**
     * The dialog cannot be cancelled; confirming just closes it, and the purchase stops there.
     */
    private void buyTipDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(mActivity);
        builder.message = "很抱歉，您已经购买过此保险，暂不可重复购买。";
        builder.confirmText = "确认";
        builder.cancelText = "取消";
        builder.isCancelable = false;
        builder.confirmListener = (dialog, which) -> {
            dialog.dismiss();
        };
        DialogHelper.showDialog(builder);
    }


    //webview 的返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAgentWeb.uploadFileResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (useReceivedTitle) {
            activity().setTitleBarText(title);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Copies the tapped tier into the shared bean for the later purchase steps. Position
        // indexes the shown list, whose row 0 is the header and selects nothing.
        if (position == 0) return;
        List<InsuranceProductBean.DataBean.PriceDataBean> rows = mAdapter.getData();
        BikeApp.mClickInsuranceBean.insurancePrice = rows.get(position).insurancePrice;
        BikeApp.mClickInsuranceBean.insurancePeriod = rows.get(position).insurancePeriod;
        BikeApp.mClickInsuranceBean.insuranceQuota = rows.get(position).insuranceQuota;

        // A double price is turned into text directly, so 99.0 shows as "99.0元".
        mTvPayMoney.setText("" + rows.get(position).insurancePrice + "元");

        this.clickCurrentPos = position;
        // Refreshes with the same list so the rows are drawn again.
        mAdapter.refresh(rows);
    }

    /**
     * Picks the header by adapter position, not by model, so row 0 is always the header whatever
     * bean it holds. Tier rows show their adapter position as the index, so numbering starts at 1.
     * Example: price 99.0, quota 5000 and period 12 show "99.0元" and "保额：5000元 (12个月)".
     */
    private class PriceProvider extends ItemViewProvider<InsuranceProductBean.DataBean.PriceDataBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_insurance_price_list2;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull InsuranceProductBean.DataBean.PriceDataBean model) {

            TextView mTvIndexLeft = (TextView) holder.getView(R.id.tv_item_insurance_price_index);

            // the first row is the table header
            if (holder.getAdapterPosition() == 0) {
                mTvIndexLeft.setText("序号");
                holder.setText(R.id.tv_item_insurance_price_quote, "资费(元)");
                holder.setText(R.id.tv_item_insurance_price_price, "保额情况");
                return;
            }
            mTvIndexLeft.setText(holder.getAdapterPosition() + "");
            holder.setText(R.id.tv_item_insurance_price_quote, model.insurancePrice + "元");
            holder.setText(R.id.tv_item_insurance_price_price, "保额：" + model.insuranceQuota + "元 (" + model.insurancePeriod + "个月)");
        }
    }

    @Override
    public void onCancelButtonListener() {
        RouterHelper.startBuyInsureList(mActivity);
        finish();
    }
}
