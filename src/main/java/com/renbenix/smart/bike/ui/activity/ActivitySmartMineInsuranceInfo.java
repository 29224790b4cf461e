/*
 * Shows the details of one bike insurance policy and offers the next payment or renewal step. The
 * policy id comes from the launching intent, and getInsuranceInfo fetches the details through Api
 * with it. The success callback fills the text and images, stores the payment status and price,
 * and decides whether the confirm button and status badge show. OnClick later reads those stored
 * values to route the confirm button to payment or to authentication. The view fields are filled
 * by the generated ViewBinder.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.InsuranceDetailBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.TitleTextHelper;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.renbenix.smart.bike.utils.GlideLoader;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.span.SpanSetting;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_smart_mine_insurance_info_all)
public class ActivitySmartMineInsuranceInfo extends ActivityCommon {
    @Nullable
    @Bind(R.id.tv_insurance_detail_name)
    TextView mTvInsuranceTitle;
    @Nullable
    @Bind(R.id.tv_insurance_detail_number)
    TextView mTvInsuranceNo;
    @Nullable
    @Bind(R.id.tv_insurance_detail_info)
    TextView mTvInsuranceDetail;
    @Nullable
    @Bind(R.id.tv_buy_insurance_info_clauses)
    TextView mTvClauses;
    @Nullable
    @Bind(R.id.iv_insurance_detail_status)
    ImageView mIvOutOfDate;

    @Nullable
    @Bind(R.id.iv_bike_insurance_info_certificate)
    ImageView mIvCertificateImg;
    @Nullable
    @Bind(R.id.iv_bike_insurance_info_all)
    ImageView mIvBikeAllImg;
    @Nullable
    @Bind(R.id.iv_bike_insurance_info_invoice)
    ImageView mIvInvoicesImg;
    @Nullable
    @Bind(R.id.tv_smart_resume_bike_confirm)
    TextView mBtnComfirm;

    TitleTextHelper mTitleHelper;

    List<SpanSetting> spanSettingList = new ArrayList<>();
    /**
     * Policy id read from the intent extra; it stays 0 until an intent with extras arrives, and it
     * is the key for the fetch and for the payment route.
     */
    int mInsuranceId;
    double payMoney = 0.00d;//业务费用
    int payStatus = 0;//业务支付状态

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getInsuranceData(intent);
    }

    /**
     * A null intent leaves the current id unchanged; for a non-null intent, getInt returns 0 when
     * the InsuranceId key is absent from the extras.
     */
    private void getInsuranceData(Intent intent) {
        if (intent != null) {
            mInsuranceId = intent.getExtras().getInt("InsuranceId");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new one; only the
        // id is refreshed here, and this method does not fetch the details again.
        setIntent(intent);
        getInsuranceData(intent);
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        getInsuranceInfo();
    }

    @Override
    public String bindTitleBarText() {
        return "我的保单";
    }

    private void showTitleAction() {

        mTitleHelper = new TitleTextHelper(this);
        mTitleHelper.getTitleView().setText("修改保单");
        mTitleHelper.setOnclickListener(view -> {
            RouterHelper.startUpdateInsurance(mInsuranceId, this);
            finish();
        });
    }

    private void getInsuranceInfo() {
        // The loading indicator is dismissed on both error and success, and onStart does nothing
        // here.
        Api.get().getInsuranceById(mInsuranceId, new OnLoadListener<InsuranceDetailBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(InsuranceDetailBean bean) {
                dismissLoading();

                if (bean.data != null) {
                    // Storing the detail in the application-wide static lets other screens read
                    // the last loaded policy; payStatus and payMoney are kept for OnClick.
                    BikeApp.mInsuranceDetailBean = bean.data;
                    payStatus = bean.data.payStatus;
                    payMoney = bean.data.insurancePrice;
                    //详情
                    parseBaseDescInfo(bean);
                    parseClauses();
                    //支付
                    if (payStatus == 1) {
                        if (bean.data.onlinePayment == 1) {
                            ViewTools.VISIBLE(mBtnComfirm);
                            mBtnComfirm.setText("继续支付");
                            ViewTools.GONE(mIvOutOfDate);
                        } else {
                            ViewTools.GONE(mBtnComfirm);
                            ViewTools.GONE(mIvOutOfDate);
                        }

                    } else if (payStatus == 2) {
                        //续保
                        if (1 == bean.data.supportRenewal) {
                            // An endTime of 1000 or less is treated as no real end date, the same
                            // test parseBaseDescInfo uses to print the under-review placeholders,
                            // so the badge and button are hidden.
                            if (bean.data.endTime > 1000) {
                                ViewTools.VISIBLE(mIvOutOfDate);
                                // The renewal window is renewalPeriod days in milliseconds. With
                                // renewalPeriod 30 it is 30*86,400,000 = 2,592,000,000 ms, so a
                                // policy ending in 40 days hides the button, while one ending in
                                // 20 days shows it as renew. An already expired policy gives a
                                // negative difference, so it also shows the button.
                                if ((bean.data.endTime - System.currentTimeMillis()) > (bean.data.renewalPeriod * 24 * 60 * 60 * 1000L)) {
                                    ViewTools.GONE(mBtnComfirm);
                                } else {
                                    ViewTools.VISIBLE(mBtnComfirm);
                                    mBtnComfirm.setText("续保");
                                }
                                // The badge shows the out-of-date image once the end time has
                                // passed, otherwise the protected image.
                                if (bean.data.endTime < System.currentTimeMillis()) {
                                    mIvOutOfDate.setImageResource(R.drawable.ic_out_of_date);
                                } else {
                                    mIvOutOfDate.setImageResource(R.drawable.ic_smart_protect);
                                }
                            } else {
                                ViewTools.GONE(mIvOutOfDate);
                                ViewTools.GONE(mBtnComfirm);
                            }

                        } else {
                            // Without renewal support only the button is hidden; the badge keeps
                            // the visibility it already had.
                            ViewTools.GONE(mBtnComfirm);
                        }
                    } else {
                        // Any other payment status hides both the button and the badge.
                        ViewTools.GONE(mBtnComfirm);
                        ViewTools.GONE(mIvOutOfDate);
                    }
                }
            }
        });
    }

    /**
     * Fills the title, the insurer line and a multi-line summary from bean.data, which the caller
     * has already checked for null.
     */
    private void parseBaseDescInfo(InsuranceDetailBean bean) {
        mTvInsuranceTitle.setText(bean.data.insuranceName);
        mTvInsuranceNo.setText("由" + bean.data.companyName + "承保");
        StringBuffer sb = new StringBuffer();
        sb.append("GPS设备号：" + bean.data.gpsCode + "\n");
        sb.append("资费：" + bean.data.insurancePrice + "元" + "\n");
        sb.append("保额：" + bean.data.insuranceQuota + "元" + "\n");
        sb.append("保险时长：" + bean.data.insurancePeriod + "个月" + "\n");
        // Only an endTime above 1000 is formatted as dates via ComStringUtils.parseValTimeYMD;
        // otherwise both dates read as under review.
        if (bean.data.endTime > 1000) {
            sb.append("保险开始时间：" + ComStringUtils.parseValTimeYMD(bean.data.startTime) + "\n");
            sb.append("保险结束时间：" + ComStringUtils.parseValTimeYMD(bean.data.endTime));
        } else {
            sb.append("保险开始时间：" + "审核中" + "\n");
            sb.append("保险结束时间：" + "审核中");
        }
        mTvInsuranceDetail.setText(sb.toString());


        // Each image loads through GlideLoader only when its URL is non-null, so a missing URL
        // leaves whatever the layout shows.
        if (bean.data.certificateImg != null) {
            GlideLoader.into(mIvCertificateImg, bean.data.certificateImg);
        }
        if (bean.data.bikePhoto != null) {
            GlideLoader.into(mIvBikeAllImg, bean.data.bikePhoto);
        }
        if (bean.data.bikeInvoice != null) {
            GlideLoader.into(mIvInvoicesImg, bean.data.bikeInvoice);
        }
    }

    @OnClick({R.id.tv_smart_resume_bike_confirm, R.id.iv_bike_insurance_info_certificate, R.id.iv_bike_insurance_info_all, R.id.iv_bike_insurance_info_invoice})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bike_insurance_info_certificate:
                break;
            case R.id.iv_bike_insurance_info_all:
                break;
            case R.id.iv_bike_insurance_info_invoice:
                break;
            case R.id.tv_smart_resume_bike_confirm:
                // Status 2 opens authentication and keeps this screen open; status 1 opens payment
                // with the stored id and price, then closes this screen; any other status does
                // nothing here.
                if (payStatus == 2) {
                    RouterHelper.startAuthentication(this, true);
                } else if (payStatus == 1) {
                    RouterHelper.startPayInsurance(mInsuranceId, payMoney, this);
                    finish();
                }
                break;
        }
    }

    private void parseClauses() {

    }

    /**
     * These flags configure the base ActivityCommon: a title bar with a back button, the immersive
     * bar enabled, and no event bus registration.
     */
    @Override
    public boolean isCustomCancelAction() {
        return false;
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
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}
