/*
 * Collects a bike's details and three photos for an insurance application and writes them into the
 * shared BikeApp.insuranceRequest. The boolean intent extra "ResumeBuyInsure" picks the mode. In
 * resume mode the fields are filled from BikeApp.mInsuranceDetailBean and submitting re-requests
 * an order. Otherwise the owner's bikes are loaded into a drop-down, and submitting builds a new
 * request from BikeApp.mClickInsuranceBean and opens the next purchase screen. Photos go through
 * an EventBus round trip: a slot tap sets mSelectPicType, the returned file is uploaded under a
 * slot-prefixed key, and the upload-success event fills that slot. onInitStart relies on
 * isResumeBuy already being read from the intent.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.CreateInsuranceSuccessBean;
import com.renbenix.smart.bike.bean.DropBean;
import com.renbenix.smart.bike.bean.InsuranceProductBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.oss.OSSConfig;
import com.renbenix.smart.bike.oss.OssService;
import com.renbenix.smart.bike.oss.UIDisplayer;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.ui.view.DropDownMenuView;
import com.renbenix.smart.bike.utils.CCLog;
import com.renbenix.smart.bike.utils.GlideLoader;
import com.renbenix.smart.bike.utils.XUtils;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.StringUtils;
import com.heiko.dropwidget.DropBeanFlag;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 购买保险提交页面
 */
@ContentView(R.layout.fragment_smart_bike_buy_insurance)
public class ActivitySmartBikeBuyInsurance extends ActivityCommon {

    private static final String TEST_IMG = "https://images.example/bike/1543988475889.png";

    /**
     * The same tag is used for all three photo slots. The slot is told apart by mSelectPicType,
     * not by this tag.
     */
    public String CERTIFICATE_PIC = "CERTIFICATE_PIC";


    /**
     * This value is set when a slot is tapped. It is read again when the picked file comes back,
     * to name the upload's key after the slot; UPLOAD_OSS_SUCCESS fills the slot its key names.
     */
    private int mSelectPicType = 0;    //选取图片的类型   0-代表 合格证,  1-整车图 , 2-购买发票

    /*查询的车辆基础信息*/
    BoundBikeBean mBoundBikeBean;
    /**
     * Chooses between prefilling from the detail bean and loading the bike list, and on submit
     * between resumeBuyAction and buyNewInsuranceAction.
     */
    boolean isResumeBuy = false;
    @Nullable
    @Bind(R.id.tv_bike_insurance_bike_produce_time)
    TextView mTvProduceTime;
    @Nullable
    @Bind(R.id.tv_bike_insurance_bike_buy_time)
    TextView mTvBuyTime;
    @Nullable
    @Bind(R.id.et_bike_insurance_frame_sn)
    EditText mEtFrameSn;
    @Nullable
    @Bind(R.id.et_bike_insurance_engine_sn)
    EditText mEtEngineSn;
    @Nullable
    @Bind(R.id.et_bike_insurance_gps_sn)
    TextView mEtGpsSn;
    @Nullable
    @Bind(R.id.et_bike_buy_price)
    EditText mEtBikePrice;
    @Nullable
    @Bind(R.id.iv_bike_insurance_certificate)
    ImageView mIvCertificate;
    @Nullable
    @Bind(R.id.iv_bike_insurance_bike_pic_all)
    ImageView mIvBikeAll;
    @Nullable
    @Bind(R.id.iv_bike_insurance_invoice)
    ImageView mIvInvoice;

    @Nullable
    @Bind(R.id.tv_select_mine_bike)
    TextView mTvMineBike;            //选择的车辆

    @Bind(R.id.rl_select_mine_bike)
    RelativeLayout rlMineBike;            //选择车辆以外的容器

    @Nullable
    @Bind(R.id.tv_select_bike_brand)
    TextView mTvBikeBrand;    //选择的车辆品牌

    @Bind(R.id.layout_mine_bike_mask_bg)
    FrameLayout layoutMask;//蒙板样式

    @Nullable
    @Bind(R.id.tv_select_bike_type)
    TextView mTvBikeBrandType; //选择车辆型号


    private UIDisplayer mUIDisplayer;//UI显示
    private OssService ossService;//oss 服务
    /**
     * Object key of the most recent upload, built from a slot prefix plus the current time in
     * milliseconds.
     */
    String uploadImgSavePath;


    //车辆信息
    String mStrEngineSn, mStrFrameSn, mStrGPSSn, mStrBrandName, mStrTypeName;
    /**
     * checkInputParamOk overwrites these from the views before every submit, so earlier values
     * from the pickers or the bike list only matter through the views.
     */
    String mStrProduceTime, mStrBuyTime, mStrBikePrice;

    /**
     * Set only by the resume prefill or by a successful upload. checkInputParamOk requires the
     * first two to be non-empty.
     */
    String mStrCertificateImg, mStrBikeHollImg, mStrBikeInvoiceImg;

    /**
     * Reset to 0 whenever a new brand is chosen, and set again by a SELECT_BIKE_TYPE_ID event.
     */
    int mTypeId = 0;

    @BindString(R.string.resume_buy_insurance_success)
    String resumeBuyMsg;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getInsuranceData(intent);
    }

    /**
     * Bundle.getBoolean returns false when the key is absent. A null intent leaves the previous
     * value in place. This is called from both getIntentData and onNewIntent.
     */
    private void getInsuranceData(Intent intent) {
        if (intent != null) {
            isResumeBuy = intent.getExtras().getBoolean("ResumeBuyInsure");
        }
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
    public String bindTitleBarText() {
        return "保险车辆信息";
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
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        // The OSS service is created before any photo can be picked, because handleEvent uploads
        // through it.
        mUIDisplayer = new UIDisplayer(this);
        ossService = OssService.init(this, mUIDisplayer);

        // Besides filling the views, the three image URLs are copied into the mStr fields. This
        // lets validation pass without uploading again. Dates use the same yyyy-MM-dd pattern that
        // the picker writes.
        if (isResumeBuy && BikeApp.mInsuranceDetailBean != null) {   //如果是重新投保，则直接显示之前填写的数据就行了
            mTvBikeBrand.setText(BikeApp.mInsuranceDetailBean.bikeBrand);
            mTvBikeBrandType.setText(BikeApp.mInsuranceDetailBean.productModel);

            mEtFrameSn.setText(BikeApp.mInsuranceDetailBean.frameCode);
            mEtEngineSn.setText(BikeApp.mInsuranceDetailBean.engineCode);
            mEtGpsSn.setText(BikeApp.mInsuranceDetailBean.gpsCode);

            mTvProduceTime.setText(DateUtils.getLongToStr(BikeApp.mInsuranceDetailBean.produceTime, "yyyy-MM-dd"));
            mTvBuyTime.setText(DateUtils.getLongToStr(BikeApp.mInsuranceDetailBean.purchaseTime, "yyyy-MM-dd"));

            mEtBikePrice.setText(BikeApp.mInsuranceDetailBean.bikePrice + "");

            GlideLoader.into(mIvCertificate, BikeApp.mInsuranceDetailBean.certificateImg);
            mStrCertificateImg = BikeApp.mInsuranceDetailBean.certificateImg;

            GlideLoader.into(mIvBikeAll, BikeApp.mInsuranceDetailBean.bikePhoto);
            mStrBikeHollImg = BikeApp.mInsuranceDetailBean.bikePhoto;

            GlideLoader.into(mIvInvoice, BikeApp.mInsuranceDetailBean.bikeInvoice);
            mStrBikeInvoiceImg = BikeApp.mInsuranceDetailBean.bikeInvoice;
        } else {
            // The mask is shown while the bike popup is open. showMinePop's dismiss callback hides
            // it again.
            getBoundBikeList();
            mTvMineBike.setOnClickListener(v -> {
                layoutMask.setVisibility(View.VISIBLE);
                showMinePop(mTvMineBike);
            });
        }

    }


    /**
     * Builds dropBeans from the owner's bikes. Each DropBean's id is the bike's index in the
     * server list, which keeps the link to the ListBean after entries are removed. The label is
     * gpsCode, or userDefinedName when gpsCode is empty. For example, bikes [gps "X1"] and [gps
     * "", name "Mine"] give (0,"X1") and (1,"Mine").
     */
    private void getBoundBikeList() {
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onSuccess(BoundBikeBean mBoundBikeBean) {
                // With no bikes, only a toast is shown. dropBeans and mBoundBikeBean keep whatever
                // they held before.
                if (mBoundBikeBean.data == null || mBoundBikeBean.data.list.isEmpty()) {
                    RxToast.error("您还没有车辆~");
                } else {
                    // Cleared first so that a repeated load does not duplicate the entries.
                    dropBeans.clear();
                    ActivitySmartBikeBuyInsurance.this.mBoundBikeBean = mBoundBikeBean;//车辆列表
                    for (int i = 0; i < mBoundBikeBean.data.list.size(); i++) {
                        BoundBikeBean.DataBean.ListBean bean = mBoundBikeBean.data.list.get(i);
                        String dropName = "";
                        if (!StringUtils.isEmpty(bean.gpsCode)) {
                            dropName = bean.gpsCode;
                        } else {
                            dropName = bean.userDefinedName;
                        }
                        DropBean dropBean = new DropBean(i, dropName);
                        dropBeans.add(dropBean);
                    }
                    //去除已存在的车辆
                    if (!BikeApp.gpsInsuranceMapInfo.isEmpty()) {
                        // Each map whose key matches the clicked insurance id gives a value. Every
                        // entry whose upper-cased label equals that value is removed. j--
                        // re-checks the index the next entry shifted into. Example: labels
                        // ["x1","Y2"] and value "X1": "x1" is removed, then "Y2" at index 0 is
                        // checked.
                        for (int i = 0; i < BikeApp.gpsInsuranceMapInfo.size(); i++) {
                            Map<Integer, String> partInfo = BikeApp.gpsInsuranceMapInfo.get(i);
                            if (partInfo.containsKey(BikeApp.mClickInsuranceBean.id)) {
                                for (int j = 0; j < dropBeans.size(); j++) {
                                    DropBean dropBean = (DropBean) dropBeans.get(j);
                                    if (dropBean.getDropName().toUpperCase().equals(partInfo.get(BikeApp.mClickInsuranceBean.id))) {
                                        dropBeans.remove(j);
                                        j--;
                                    }
                                }
                            }

                        }
                    }

                    // Shows the bike at currCheckedPos, which is 0 (the first remaining bike)
                    // until the user picks another.
                    setBikeBaseInfo();
                }
            }

            // On error nothing is shown, and the previous list stays in place.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    List<DropBeanFlag> dropBeans = new ArrayList<>();
    /**
     * A position in dropBeans, not in the server list. The two differ once bikes are removed.
     */
    private int currCheckedPos = 0;
    private final boolean isTestData = false;

    /**
     * 选择车辆
     */
    private void showMinePop(View mView) {
        // The select callback only records the position. The dismiss callback hides the mask and
        // applies the choice, so closing without a new pick re-applies the old one.
        DropDownMenuView.showCustom(this, dropBeans, 0.8f, 0.7f, mView, currCheckedPos, (v, position) -> {
            //记录选中位置
            currCheckedPos = position;
        }, () -> {
            layoutMask.setVisibility(View.GONE);
            setBikeBaseInfo();
        });
    }

    /**
     * 设置车辆基础信息
     */
    private void setBikeBaseInfo() {
        // Returns early when there are no bikes. The DropBean id, not currCheckedPos, indexes the
        // server list. Example: with bike 0 removed, position 0 holds id 1, so list.get(1) is
        // used.
        if (dropBeans == null || dropBeans.size() <= 0) return;
        int id = ((DropBean) dropBeans.get(currCheckedPos)).getId();
        mTvMineBike.setText(dropBeans.get(currCheckedPos).getDropName());   //车辆名称
        BoundBikeBean.DataBean.ListBean listBean = mBoundBikeBean.data.list.get(id);//根据id获取车辆信息
        mTvBikeBrand.setText(listBean.productBrand);
        mTvBikeBrandType.setText(listBean.productModel);
        mEtGpsSn.setText(listBean.gpsCode);

        mStrGPSSn = listBean.gpsCode;
    }

    /**
     * With a zero deductible this field points to the bean's own priceData list rather than a
     * copy. A new purchase requires it to be non-empty.
     */
    public List<InsuranceProductBean.DataBean.PriceDataBean> mSelectPriceResult = new ArrayList<>();

    @Override
    @OnClick({R.id.tv_select_mine_bike, R.id.tv_select_bike_brand, R.id.tv_select_bike_type, R.id.btn_buy_bike_insurance, R.id.tv_bike_insurance_bike_produce_time, R.id.tv_bike_insurance_bike_buy_time, R.id.iv_bike_insurance_bike_pic_all, R.id.iv_bike_insurance_certificate, R.id.iv_bike_insurance_invoice})

    public void onClick(View view) {
        // Each photo slot sets mSelectPicType before opening the take/select dialog, so the file
        // that comes back is named for that slot.
        switch (view.getId()) {
            case R.id.tv_bike_insurance_bike_produce_time:  //出厂时间
                showDatePickDialog(false);

                break;

            case R.id.tv_bike_insurance_bike_buy_time:    //购买时间
                showDatePickDialog(true);
                break;
            case R.id.iv_bike_insurance_certificate:   //合格证
                mSelectPicType = 0;
                DialogHelper.uploadPic(this, v -> {
                    ActivityTakePhoto.take(this, CERTIFICATE_PIC);
                }, v -> {
                    ActivityTakePhoto.select(this, CERTIFICATE_PIC);
                }).showSelected();
                break;
            case R.id.iv_bike_insurance_bike_pic_all:   //整车照片

                mSelectPicType = 1;
                DialogHelper.uploadPic(this, v -> {
                    ActivityTakePhoto.take(this, CERTIFICATE_PIC);
                }, v -> {
                    ActivityTakePhoto.select(this, CERTIFICATE_PIC);
                }).showSelected();

                break;
            case R.id.iv_bike_insurance_invoice:  //购买发票

                mSelectPicType = 2;
                DialogHelper.uploadPic(this, v -> {
                    ActivityTakePhoto.take(this, CERTIFICATE_PIC);
                }, v -> {
                    ActivityTakePhoto.select(this, CERTIFICATE_PIC);
                }).showSelected();
                break;

            case R.id.btn_buy_bike_insurance:     //购买保险
                // A fast second tap is ignored, so one press cannot start two submissions.
                if (XUtils.isFastDoubleClick()) return;

                if (checkInputParamOk()) {
                    if (isResumeBuy) {
                        resumeBuyAction();
                    } else {
                        buyNewInsuranceAction();
                    }
                }
                break;

        }
    }

    /**
     * 重新购买保险
     */
    private void resumeBuyAction() {

        // Copies the previous policy's terms into the request as strings, then the bike fields,
        // then sends. If the detail bean is null, nothing happens.
        if (BikeApp.mInsuranceDetailBean != null) {
            BikeApp.insuranceRequest.insuranceId = BikeApp.mInsuranceDetailBean.insuranceId + "";
            BikeApp.insuranceRequest.onlinePayment = BikeApp.mInsuranceDetailBean.onlinePayment + "";
            BikeApp.insuranceRequest.insurancePrice = BikeApp.mInsuranceDetailBean.insurancePrice + "";


            BikeApp.insuranceRequest.insurancePeriod = BikeApp.mInsuranceDetailBean.insurancePeriod + "";


            BikeApp.insuranceRequest.insuranceQuota = BikeApp.mInsuranceDetailBean.insuranceQuota + "";

            BikeApp.insuranceRequest.companyName = BikeApp.mInsuranceDetailBean.companyName;
            BikeApp.insuranceRequest.insuranceName = BikeApp.mInsuranceDetailBean.insuranceName;
            BikeApp.insuranceRequest.endTime = DateUtils.getLongToStr(BikeApp.mInsuranceDetailBean.endTime, "yyyy-MM-dd");


            BikeApp.insuranceRequest.supportRenewal = BikeApp.mInsuranceDetailBean.supportRenewal + "";
            BikeApp.insuranceRequest.renewalPeriod = BikeApp.mInsuranceDetailBean.renewalPeriod + "";


            BikeApp.insuranceRequest.liabilityPeriod = BikeApp.mInsuranceDetailBean.liabilityPeriod + "";


            BikeApp.insuranceRequest.forehead = BikeApp.mInsuranceDetailBean.forehead + "";

            bikeCommRequestParams();
            resumeInsuranceOrder();
        }

    }

    /**
     * Loading is shown in onStart and dismissed on both success and error. Online payment opens
     * the pay screen with the returned order id and price, but only when data is present.
     * Otherwise the default no-payment dialog is shown, because null is passed.
     */
    private void resumeInsuranceOrder() {   //重新获取支付订单

        Api.get().resumeInsuranceOrder(BikeApp.insuranceRequest, new OnLoadListener<CreateInsuranceSuccessBean>() {
            @Override
            public void onSuccess(CreateInsuranceSuccessBean createInsuranceSuccessBean) {

                dismissLoading();
                RxToast.success(createInsuranceSuccessBean.msg);
                if (BikeApp.mInsuranceDetailBean.onlinePayment == 1) {
                    if (createInsuranceSuccessBean.data != null) {
                        RouterHelper.startPayInsurance(createInsuranceSuccessBean.data.id, createInsuranceSuccessBean.data.insurancePrice, ActivitySmartBikeBuyInsurance.this);
                    }
                } else {

                    showWithoutPaymentDialog(null);
                }

            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
            }
        });
    }

    /**
     * Stops with an error toast when no price tier fits. Otherwise it sets the payment mode and
     * product terms from the clicked product, adds the bike fields, and opens the next purchase
     * screen. No order is sent from here.
     */
    private void buyNewInsuranceAction() {

        parseFinalPriceData();  //获取最终的价格 (如果免赔额是0的时候，直接用之前的数据，不是0的时候，则需要筛选)

        if (mSelectPriceResult.size() == 0) {
            RxToast.error(getResources().getString(R.string.buy_insurance_not_available));
            return;
        }

        //构建一个基础对象
        if (BikeApp.mClickInsuranceBean != null) {
            if (BikeApp.mClickInsuranceBean.onlinePayment == 1) {
                BikeApp.insuranceRequest.orderPayOnline();
            } else {
                BikeApp.insuranceRequest.orderPayOffLine();
            }
            BikeApp.insuranceRequest.insuranceId = BikeApp.mClickInsuranceBean.id + "";
            BikeApp.insuranceRequest.companyName = BikeApp.mClickInsuranceBean.companyName;

            BikeApp.insuranceRequest.companyName = BikeApp.mClickInsuranceBean.companyName;
            BikeApp.insuranceRequest.insuranceName = BikeApp.mClickInsuranceBean.productName;


            BikeApp.insuranceRequest.supportRenewal = BikeApp.mClickInsuranceBean.supportRenewal + "";
            BikeApp.insuranceRequest.renewalPeriod = BikeApp.mClickInsuranceBean.renewalPeriod + "";

            BikeApp.insuranceRequest.liabilityPeriod = BikeApp.mClickInsuranceBean.liabilityPeriod + "";
            BikeApp.insuranceRequest.forehead = BikeApp.mClickInsuranceBean.forehead + "";
        }

        bikeCommRequestParams();
        RouterHelper.startBuyInsurance(this, false);

    }

    /**
     * createOrder runs before the bike fields are copied. Both callers run after
     * checkInputParamOk, so the values here are those just read from the views.
     */
    private void bikeCommRequestParams() {
        BikeApp.insuranceRequest.createOrder();
        BikeApp.insuranceRequest.bikeBrand = mStrBrandName;
        BikeApp.insuranceRequest.productModel = mStrTypeName;

        BikeApp.insuranceRequest.frameCode = mStrFrameSn;
        BikeApp.insuranceRequest.engineCode = mStrEngineSn;
        BikeApp.insuranceRequest.gpsCode = mStrGPSSn;

        BikeApp.insuranceRequest.produceTime = mStrProduceTime;
        BikeApp.insuranceRequest.purchaseTime = mStrBuyTime;
        BikeApp.insuranceRequest.bikePrice = mStrBikePrice;

        BikeApp.insuranceRequest.certificateImg = mStrCertificateImg;
        BikeApp.insuranceRequest.bikePhoto = mStrBikeHollImg;
        BikeApp.insuranceRequest.bikeInvoice = mStrBikeInvoiceImg;
    }

    /**
     * The last confirmed dates, used as the picker's start date when it reopens.
     */
    Date mClickProduceDate = null, mClickBuyDate = null;//选择的出厂日期、购买日期

    /**
     * With a zero deductible, every tier is kept. Otherwise only tiers with a non-zero quota at or
     * below the bike price are kept. Example: price "3000" and quotas [0, 2000, 5000] keep only
     * 2000. With a null bean or empty tiers, the previous result is left unchanged.
     */
    private void parseFinalPriceData() {

        if (BikeApp.mClickInsuranceBean != null && !BikeApp.mClickInsuranceBean.priceData.isEmpty()) {
            if (BikeApp.mClickInsuranceBean.forehead == 0) {
                mSelectPriceResult = BikeApp.mClickInsuranceBean.priceData;
            } else {
                mSelectPriceResult.clear();
                for (int i = 0; i < BikeApp.mClickInsuranceBean.priceData.size(); i++) {
                    InsuranceProductBean.DataBean.PriceDataBean bean = BikeApp.mClickInsuranceBean.priceData.get(i);
                    if (bean.insuranceQuota != 0) {
                        if (bean.insuranceQuota <= Integer.valueOf(mStrBikePrice)) {
                            mSelectPriceResult.add(bean);
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the request as a new order. Online payment with returned data opens the purchase
     * screen. Otherwise the dialog shows resumeBuyMsg.
     */
    private void createInsuranceOrder() {   //创建订单
        Api.get().saveInsuranceOrder(BikeApp.insuranceRequest, new OnLoadListener<CreateInsuranceSuccessBean>() {
            @Override
            public void onSuccess(CreateInsuranceSuccessBean createInsuranceSuccessBean) {
                dismissLoading();
                RxToast.success(createInsuranceSuccessBean.msg);
                if (BikeApp.mClickInsuranceBean.onlinePayment == 1) {
                    if (createInsuranceSuccessBean.data != null) {
                        RouterHelper.startBuyInsurance(ActivitySmartBikeBuyInsurance.this, false);
                    }
                } else {
                    showWithoutPaymentDialog(resumeBuyMsg);
                }
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
            }
        });
    }

    /**
     * Model, frame, engine and GPS codes are upper-cased, while the brand is only trimmed. Checks
     * run in order, and the first failure shows its warning and returns false. Frame and engine
     * codes and the invoice photo are not checked. A price of "0" or "00" parses to 0 and is
     * rejected.
     */
    private boolean checkInputParamOk() {
        mStrBrandName = mTvBikeBrand.getText().toString().trim();

        mStrTypeName = mTvBikeBrandType.getText().toString().trim().toUpperCase();

        mStrFrameSn = mEtFrameSn.getText().toString().trim().toUpperCase();

        mStrEngineSn = mEtEngineSn.getText().toString().trim().toUpperCase();

        mStrGPSSn = mEtGpsSn.getText().toString().trim().toUpperCase();


        mStrProduceTime = mTvProduceTime.getText().toString().trim();


        mStrBuyTime = mTvBuyTime.getText().toString().trim();


        mStrBikePrice = mEtBikePrice.getText().toString().trim();

        if (StringUtils.isEmpty(mStrProduceTime)) {
            RxToast.warning("请选择出厂日期");

        } else if (StringUtils.isEmpty(mStrBuyTime)) {
            RxToast.warning("请选择购买日期");

        } else if (StringUtils.isEmpty(mStrBikePrice)) {
            RxToast.warning("请输入车辆价格");

        } else if (Integer.valueOf(mStrBikePrice) == 0) {
            RxToast.warning("车辆价格应大于0");

        } else if (StringUtils.isEmpty(mStrCertificateImg)) {
            RxToast.warning("请拍摄合格证照片");

        } else if (StringUtils.isEmpty(mStrBikeHollImg)) {
            RxToast.warning("请拍摄整车照片");

        } else {
            return true;
        }

        return false;
    }


    /**
     * 日期选择控件
     */
    private void showDatePickDialog(final boolean isBuy) {

        // Each field reopens at its own last confirmed date. Confirming stores both the Date and
        // its yyyy-MM-dd text and shows the text.
        final DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择日期");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置起始日期
        if (isBuy) {
            if (mClickBuyDate != null) {
                dialog.setStartDate(mClickBuyDate);
            }
        } else {
            if (mClickProduceDate != null) {
                dialog.setStartDate(mClickProduceDate);
            }
        }
        // No change listener is set, so nothing is updated until the user confirms.
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(date -> {


            if (isBuy) {
                try {
                    mClickBuyDate = date;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    mStrBuyTime = simpleDateFormat.format(date);
                    mTvBuyTime.setText(mStrBuyTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mClickProduceDate = date;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    mStrProduceTime = simpleDateFormat.format(date);
                    mTvProduceTime.setText(mStrProduceTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * 无需在线支付时的提示对话框
     */
    private void showWithoutPaymentDialog(String msg) {

        // A non-empty msg replaces the default resource text. The dialog cannot be cancelled.
        // Confirming opens the insurance list, posts UPDATE_INSURANCE_LIST with 1, and closes this
        // screen.
        String msgInfo = getResources().getString(R.string.buy_insurance_no_pay);

        if (StringUtils.isNotEmpty(msg)) {
            msgInfo = msg;
        }

        DialogHelper.Builder builder = new DialogHelper.Builder(this);
        builder.title = "提示";
        builder.message = msgInfo;
        builder.confirmText = "确定";
        builder.isCancelable = false;
        builder.confirmListener = (dialog, which) -> {
            RouterHelper.startMineInsureList(ActivitySmartBikeBuyInsurance.this);
            EventUtils.postData("UPDATE_INSURANCE_LIST", 1);
            finish();
        };
        DialogHelper.showDialog(builder);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and the mode flag is then
        // re-read from it.
        setIntent(intent);
        getInsuranceData(intent);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        if (ActivityTakePhoto.isTakePhotoType(eventCenter, CERTIFICATE_PIC)) {//拍照或选图返回的文件
            File file = (File) eventCenter.data;
            CCLog.e("文件地址：" + file.getAbsolutePath());
            if (mSelectPicType == 0) {      // 合格证
                uploadImgSavePath = OSSConfig.getOssFile(null, "certificate_" + System.currentTimeMillis());
            } else if (mSelectPicType == 1) {   //整车照片
                uploadImgSavePath = OSSConfig.getOssFile(null, "bikeall_" + System.currentTimeMillis());
            } else if (mSelectPicType == 2) {    //购买发票
                uploadImgSavePath = OSSConfig.getOssFile(null, "invoice_" + System.currentTimeMillis());
            }

            ossService.asyncPutImage(uploadImgSavePath, file.getAbsolutePath());

        } else if (eventCenter.type.equals("UPLOAD_OSS_SUCCESS")) {  //上传至oss 成功后

            // The uploaded key names its slot, so a slot tapped meanwhile doesn't take the picture.
            String objectKey = (String) eventCenter.data;
            // The prefixes are checked in the order certificate_, bikeall_, invoice_. The first
            // one the key contains decides which slot and view get the returned image path.
            if (objectKey.contains("certificate_")) {      // 合格证
                mStrCertificateImg = OSSConfig.getImgFilePath(objectKey);
                LogUtils.e("上传成功后返回地址：" + mStrCertificateImg);
                GlideLoader.into(mIvCertificate, mStrCertificateImg);
            } else if (objectKey.contains("bikeall_")) {      // 整车照片
                mStrBikeHollImg = OSSConfig.getImgFilePath(objectKey);
                LogUtils.e("上传成功后返回地址：" + mStrBikeHollImg);
                GlideLoader.into(mIvBikeAll, mStrBikeHollImg);
            } else if (objectKey.contains("invoice_")) {   //购买发票
                mStrBikeInvoiceImg = OSSConfig.getImgFilePath(objectKey);
                LogUtils.e("上传成功后返回地址：" + mStrBikeInvoiceImg);
                GlideLoader.into(mIvInvoice, mStrBikeInvoiceImg);
            }

        }

        // A new brand clears the model text and the type id, so a model chosen for the previous
        // brand is not kept.
        if (EventUtils.isMyEvent("SELECT_BIKE_BRAND", eventCenter)) {
            String brandName = (String) eventCenter.data;
            mTvBikeBrand.setText(brandName);
            mTypeId = 0;
            mTvBikeBrandType.setText("");
        } else if (EventUtils.isMyEvent("SELECT_BIKE_TYPE", eventCenter)) {
            String typeName = (String) eventCenter.data;
            mTvBikeBrandType.setText(typeName);
        }

        // This is a separate if, so a type-id event is handled independently of the brand and type
        // branches above.
        if (EventUtils.isMyEvent("SELECT_BIKE_TYPE_ID", eventCenter)) {
            mTypeId = (int) eventCenter.data;
        }

    }

}
