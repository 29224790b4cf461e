/*
 * Screen for editing an existing insurance policy's bike details and photos. The policy id comes
 * from the launching intent, and the form is prefilled from BikeApp.mInsuranceDetailBean. The
 * owner's bike list is fetched so a dropdown can overwrite the brand, model and GPS code. Photos
 * are taken or picked through ActivityTakePhoto and uploaded to OSS; handleEvent receives the
 * results on the event bus and stores each returned URL, and brand and model choices arrive the
 * same way. On submit, the inputs are validated, copied into an UpdateInsuranceRequest and sent,
 * and success shows a dialog that posts a list-refresh event and closes.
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
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.DropBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.oss.OSSConfig;
import com.renbenix.smart.bike.oss.OssService;
import com.renbenix.smart.bike.oss.UIDisplayer;
import com.renbenix.smart.bike.request.UpdateInsuranceRequest;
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
import com.fast.library.ui.ActivityStack;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改保单
 */
@ContentView(R.layout.fragment_smart_bike_buy_insurance)
public class ActivitySmartBikeUpdateInsurance extends ActivityCommon {

    /**
     * Set from the bike-list response; setBikeBaseInfo indexes its data.list by the id stored in
     * each DropBean.
     */
    BoundBikeBean mBoundBikeBean;

    @Nullable
    @Bind(R.id.tv_select_mine_bike)
    TextView mTvMineBike;


    @Nullable
    @Bind(R.id.tv_select_bike_brand)
    TextView mTvBikeBrand;
    @Nullable
    @Bind(R.id.tv_select_bike_type)
    TextView mTvBikeBrandType;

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
    @Bind(R.id.tv_bike_insurance_bike_produce_time)
    TextView mTvProduceTime;
    @Nullable
    @Bind(R.id.tv_bike_insurance_bike_buy_time)
    TextView mTvBuyTime;
    @Nullable
    @Bind(R.id.et_bike_buy_price)
    EditText mEtBikePrice;
    @Nullable
    @Bind(R.id.iv_bike_insurance_certificate)
    ImageView mIvCertificate;//合格证
    @Nullable
    @Bind(R.id.iv_bike_insurance_bike_pic_all)
    ImageView mIvBikeAll;//整车照
    @Nullable
    @Bind(R.id.iv_bike_insurance_invoice)
    ImageView mIvInvoice;//车发票

    @Bind(R.id.rl_select_mine_bike)
    RelativeLayout rlMineBike;

    @Bind(R.id.layout_mine_bike_mask_bg)
    FrameLayout layoutMask;


    /**
     * Rebuilt on every submit by updateInsuranceAction, so no values carry over between attempts.
     */
    UpdateInsuranceRequest updateInsuranceRequest;
    /**
     * The text values are snapshotted from the views in checkInputParamOk. The three image fields
     * instead hold URLs, set by the prefill or by a finished upload.
     */
    String mStrBrandName,mStrFrameSn,mStrEngineSn,mStrGPSSn,
            mStrProduceTime,mStrBuyTime,mStrBikePrice,mStrCertificateImg,mStrBikeHollImg,mStrBikeInvoiceImg;

    @Override
    public String bindTitleBarText() {
        return "修改保单信息";
    }

    /**
     * One tag is shared by all three photo slots; mSelectPicType is what tells the returned
     * photo's slot apart.
     */
    public String   CERTIFICATE_PIC = "CERTIFICATE_PIC";

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        getInsuranceData(intent);
    }

    /**
     * Bundle.getInt returns 0 when "InsuranceId" is absent, so mInsuranceId becomes 0 rather than
     * failing.
     */
    private void getInsuranceData(Intent intent) {
        if (intent != null) {
            mInsuranceId = intent.getExtras().getInt("InsuranceId");
        }
    }

    int mInsuranceId;
    private UIDisplayer mUIDisplayer;
    private OssService ossService;

    /**
     * The OSS service is created here because handleEvent uploads through it. setBikeBaseInfo,
     * which runs when the bike list loads and when the dropdown closes, overwrites the brand,
     * model and GPS code prefilled below with the chosen bike's values.
     */
    @Override
    public void onInitStart() {
        super.onInitStart();
        mUIDisplayer = new UIDisplayer(this);
        ossService = OssService.init(this, mUIDisplayer);
        getBoundBikeList();
        // This replaces the click route to onClick for this view. Selecting in the dropdown only
        // records the position; closing it hides the mask and then applies the recorded bike.
        mTvMineBike.setOnClickListener(v -> {
            layoutMask.setVisibility(View.VISIBLE);
            DropDownMenuView.showCustom(this, dropBeans, 0.8f, 0.7f, mTvMineBike, currCheckedPos
                    , (dropView, checkedPos) -> currCheckedPos = checkedPos
                    , () -> {
                        layoutMask.setVisibility(View.GONE);
                        setBikeBaseInfo();
            });
        });
        if (BikeApp.mInsuranceDetailBean!=null){
            mTvBikeBrand.setText(BikeApp.mInsuranceDetailBean.bikeBrand);
            mTvBikeBrandType.setText(BikeApp.mInsuranceDetailBean.productModel);
            mEtFrameSn.setText(BikeApp.mInsuranceDetailBean.frameCode);
            mEtEngineSn.setText(BikeApp.mInsuranceDetailBean.engineCode);
            mEtGpsSn.setText(BikeApp.mInsuranceDetailBean.gpsCode);
            // Only the text is set here; mClickProduceDate stays null, so the date picker opens at
            // its own default until the user picks a date.
            mTvProduceTime.setText(DateUtils.getLongToStr(BikeApp.mInsuranceDetailBean.produceTime,"yyyy-MM-dd"));
            mTvBuyTime.setText(DateUtils.getLongToStr(BikeApp.mInsuranceDetailBean.purchaseTime,"yyyy-MM-dd"));
            // The price is written as its string form, so checkInputParamOk later reads it back as
            // text.
            mEtBikePrice.setText(""+BikeApp.mInsuranceDetailBean.bikePrice);
            GlideLoader.into(mIvCertificate,BikeApp.mInsuranceDetailBean.certificateImg);
            // Keeping the existing image URLs lets validation pass without the user uploading the
            // photos again.
            mStrCertificateImg=BikeApp.mInsuranceDetailBean.certificateImg;
            GlideLoader.into(mIvBikeAll,BikeApp.mInsuranceDetailBean.bikePhoto);
            mStrBikeHollImg=BikeApp.mInsuranceDetailBean.bikePhoto;
            GlideLoader.into(mIvInvoice,BikeApp.mInsuranceDetailBean.bikeInvoice);
            mStrBikeInvoiceImg=BikeApp.mInsuranceDetailBean.bikeInvoice;
        }
    }

    private final boolean isTestData = false;
    List<DropBeanFlag> dropBeans = new ArrayList<>();
    /**
     * Index into dropBeans. It starts at 0, so the first bike is applied as soon as the list
     * loads.
     */
    private int currCheckedPos = 0;
    // 获取会员的车辆列表
    private void getBoundBikeList() {
        Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
            @Override
            public void onSuccess(BoundBikeBean mBoundBikeBean) {
                // An empty list shows a toast and returns without clearing dropBeans, so a later
                // setBikeBaseInfo still uses any earlier entries.
                if (mBoundBikeBean.data == null || mBoundBikeBean.data.list.isEmpty()) {
                    RxToast.error("您还没有车辆~");
                    return;
                }
                dropBeans.clear();
                // The callback parameter shadows the field, so the qualified this is what stores
                // it on the activity.
                ActivitySmartBikeUpdateInsurance.this.mBoundBikeBean = mBoundBikeBean;
                for (int i = 0; i < mBoundBikeBean.data.list.size(); i++) {
                    BoundBikeBean.DataBean.ListBean bikeBean = mBoundBikeBean.data.list.get(i);
                    // Bikes without a user-given name are listed by their GPS code.
                    String name = StringUtils.isEmpty(bikeBean.userDefinedName) ? bikeBean.gpsCode : bikeBean.userDefinedName;
                    // The DropBean id is the list index; setBikeBaseInfo uses it to find the bike
                    // again.
                    DropBean dropBean = new DropBean(i, name);
                    dropBeans.add(dropBean);
                }
                setBikeBaseInfo();
            }

            // Load failures are ignored silently; the dropdown simply stays empty.
            @Override
            public void onError(int reason, String message) {
            }

        });
    }
    /**
     * Works from the recorded position. Example: with three bikes and position 2 chosen, the id is
     * 2, so data.list.get(2) supplies the brand, model and GPS code. mStrGPSSn set here is
     * replaced anyway when checkInputParamOk rereads the view.
     */
    private void setBikeBaseInfo() {
        if (dropBeans != null && dropBeans.size() > 0) {
            int id = ((DropBean) dropBeans.get(currCheckedPos)).getId();
            mTvMineBike.setText(dropBeans.get(currCheckedPos).getDropName());
            BoundBikeBean.DataBean.ListBean bikeBean = mBoundBikeBean.data.list.get(id);
            mTvBikeBrand.setText(bikeBean.productBrand);
            mTvBikeBrandType.setText(bikeBean.productModel);
            mEtGpsSn.setText(bikeBean.gpsCode);
            mStrGPSSn=bikeBean.gpsCode;
        }
    }

    /**
     * The brand and model views are routed here but fall to default and do nothing. Their values
     * arrive instead through the SELECT_BIKE_BRAND and SELECT_BIKE_TYPE events.
     */
    @OnClick({R.id.tv_select_mine_bike, R.id.tv_select_bike_brand, R.id.tv_select_bike_type, R.id.iv_bike_insurance_certificate
            ,R.id.iv_bike_insurance_bike_pic_all,R.id.iv_bike_insurance_invoice
            ,R.id.tv_bike_insurance_bike_produce_time, R.id.tv_bike_insurance_bike_buy_time,R.id.btn_buy_bike_insurance})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy_bike_insurance:
                // 提交保单
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // Validation also fills the string fields that the request is built from, so it
                // must run before updateInsuranceAction.
                if(checkInputParamOk()){
                    updateInsuranceAction();
                }
                break;
            case R.id.iv_bike_insurance_bike_pic_all:
                /* 整车照 */
                mSelectPicType=1;
                DialogHelper.uploadPic(this,
                        view -> ActivityTakePhoto.take(ActivitySmartBikeUpdateInsurance.this,CERTIFICATE_PIC),
                        view -> ActivityTakePhoto.select(ActivitySmartBikeUpdateInsurance.this,CERTIFICATE_PIC)
                ).showSelected();
                break;
            case R.id.iv_bike_insurance_certificate:
                /* 合格证 */
                mSelectPicType=0;
                DialogHelper.uploadPic(this,
                        view -> ActivityTakePhoto.take(ActivitySmartBikeUpdateInsurance.this,CERTIFICATE_PIC),
                        view -> ActivityTakePhoto.select(ActivitySmartBikeUpdateInsurance.this,CERTIFICATE_PIC)
                ).showSelected();
                break;
            case R.id.iv_bike_insurance_invoice:
                /* 车发票 */
                mSelectPicType=2;
                DialogHelper.uploadPic(this,
                        view -> ActivityTakePhoto.take(ActivitySmartBikeUpdateInsurance.this,CERTIFICATE_PIC),
                        view -> ActivityTakePhoto.select(ActivitySmartBikeUpdateInsurance.this,CERTIFICATE_PIC)
                ).showSelected();
                break;
            case R.id.tv_bike_insurance_bike_produce_time:
                showDatePickDialog(false);
                break;
            case R.id.tv_bike_insurance_bike_buy_time:
                showDatePickDialog(true);
                break;
            default:
                break;
        }
    }

    /**
     *  @function :修改保单信息
     */
    private void updateInsuranceAction() {
        // The id is sent as a string, so a missing extra goes out as "0".
        updateInsuranceRequest = new UpdateInsuranceRequest();
        updateInsuranceRequest.insuranceId=""+mInsuranceId;
        bikeCommRequestParams();
        updateInsuranceOrder();
    }
    private void updateInsuranceOrder() {
        // onStart shows the loading indicator. Both the error and success paths dismiss it, and
        // only success shows the confirmation dialog.
        Api.get().updateInsuranceOrder(updateInsuranceRequest, new OnLoadListener<String>() {
            @Override
            public void onError(int reason, String message) {
                super.onError(reason, message);
                dismissLoading();
            }
            @Override
            public void onStart() {
                showLoading("加载中");
            }
            @Override
            public void onSuccess(String info) {
                dismissLoading();
                RxToast.success(Api.getInfo(info));
                /* 修改保单成功 */
                showUpdateDialog(null);
            }
        });
    }

    /**
     * Copies the fields exactly as checkInputParamOk left them; the brand is sent even though
     * validation never checks it.
     */
    private void bikeCommRequestParams() {
        updateInsuranceRequest.bikeBrand = mStrBrandName;
        updateInsuranceRequest.productModel= mStrTypeName;
        updateInsuranceRequest.frameCode=mStrFrameSn;
        updateInsuranceRequest.engineCode=mStrEngineSn;
        updateInsuranceRequest.gpsCode=mStrGPSSn;
        updateInsuranceRequest.produceTime=mStrProduceTime;
        updateInsuranceRequest.purchaseTime=mStrBuyTime;
        updateInsuranceRequest.bikePrice=mStrBikePrice;
        updateInsuranceRequest.certificateImg=mStrCertificateImg;
        updateInsuranceRequest.bikePhoto=mStrBikeHollImg;
        updateInsuranceRequest.bikeInvoice=mStrBikeInvoiceImg;
    }

    /**
     * Checks run in order and only the first failure is toasted. The GPS code is uppercased before
     * the check. The price must parse with Integer.valueOf, and "0" or "00" gets the
     * greater-than-zero warning. The image checks rely on URLs already stored, not on the views.
     */
    private boolean checkInputParamOk() {
        mStrBrandName = mTvBikeBrand.getText().toString().trim();
        mStrTypeName = mTvBikeBrandType.getText().toString().trim();
        mStrFrameSn = mEtFrameSn.getText().toString().trim();
        mStrEngineSn = mEtEngineSn.getText().toString().trim();
        mStrGPSSn = mEtGpsSn.getText().toString().trim().toUpperCase();
        mStrProduceTime = mTvProduceTime.getText().toString().trim();
        mStrBuyTime = mTvBuyTime.getText().toString().trim();
        mStrBikePrice = mEtBikePrice.getText().toString().trim();
        if(StringUtils.isEmpty(mStrTypeName)){
            RxToast.warning("请选择车辆型号");
        }else if (StringUtils.isEmpty(mStrFrameSn)){
            RxToast.warning("请输入车架号码");
        }else if (StringUtils.isEmpty(mStrEngineSn)){
            RxToast.warning("请输入发动机号码");
        }else if (StringUtils.isEmpty(mStrGPSSn)){
            RxToast.warning("请输入GPS编号");
        }else if (StringUtils.isEmpty(mStrProduceTime)){
            RxToast.warning("请选择出厂日期");
        }else if (StringUtils.isEmpty(mStrBuyTime)){
            RxToast.warning("请选择购买日期");
        }else if (StringUtils.isEmpty(mStrBikePrice)){
            RxToast.warning("请输入车辆价格");
        }else if (Integer.valueOf(mStrBikePrice)==0){
            RxToast.warning("车辆价格应大于0");
        }else if (StringUtils.isEmpty(mStrCertificateImg)){
            RxToast.warning("请拍摄合格证照片");
        }else if (StringUtils.isEmpty(mStrBikeHollImg)){
            RxToast.warning("请拍摄整车照片");
        }else if (StringUtils.isEmpty(mStrBikeInvoiceImg)){
            RxToast.warning("请拍摄购车发票照片");
        }else {
            return true;
        }
        return false;
    }

    //选择日期
    private void showDatePickDialog(boolean isBuy) {
        // The isBuy flag decides which of the two dates the dialog starts from and which one it
        // updates.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择日期");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置初始日期
        if(isBuy){
            // The start date is only the last date picked on this screen, never the prefilled
            // value.
            if (mClickBuyDate != null ) {
                dialog.setStartDate(mClickBuyDate);
            }
        }else {
            if (mClickProduceDate != null ) {
                dialog.setStartDate(mClickProduceDate);
            }
        }

        //设置点击确定按钮回调
        dialog.setOnChangeLisener(null);
        // Stores both the Date, for reopening the dialog, and its yyyy-MM-dd string, which the
        // view shows and validation reads back.
        dialog.setOnSureLisener(date -> {
            if(isBuy){
                try {
                    mClickBuyDate=date;
                    mStrBuyTime=new SimpleDateFormat("yyyy-MM-dd").format(date);
                    mTvBuyTime.setText(mStrBuyTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    mClickProduceDate=date;
                    mStrProduceTime=new SimpleDateFormat("yyyy-MM-dd").format(date);
                    mTvProduceTime.setText(mStrProduceTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
    /**
     * A null or empty message falls back to the default success text.
     */
    private void showUpdateDialog(String msg) {
        if(!StringUtils.isNotEmpty(msg)){
            msg="资料修改成功，请返回我的保单查看。";
        }
        DialogHelper.Builder mBuilder = new DialogHelper.Builder(this);
        mBuilder.title = "提示";
        mBuilder.message = msg;
        mBuilder.confirmText = "确定";
        // The dialog cannot be cancelled, so closing it always goes through the confirm path,
        // which refreshes the list and finishes.
        mBuilder.isCancelable = false;
        mBuilder.confirmListener = (dialog, which) -> {
            // Listeners on "UPDATE_INSURANCE_LIST" get the value 1 before this screen closes.
            EventUtils.postData("UPDATE_INSURANCE_LIST",1);
            try {
                // Any exception from the activity lookup is swallowed, so finish still runs.
                ActivityStack.create().findActivity(ActivitySmartMineInsuranceInfo.class);
            }catch (Exception e){
            }
            finish();
        };
        DialogHelper.showDialog(mBuilder);
    }

    /**
     * Returning true makes the title bar's cancel go to onCancelButtonListener below.
     */
    @Override
    public boolean isCustomCancelAction() {
        return true;
    }

    @Override
    public void onCancelButtonListener() {
        // Opens the policy-info screen for the same id before closing this one.
        RouterHelper.startMineInsureInfo(mInsuranceId, this);
        finish();
    }

    //车辆型号
    String mStrTypeName="";
    //车辆型号id
    int mTypeId = 0;

    //生产日期
    Date mClickProduceDate = null;
    //购买日期
    Date mClickBuyDate = null;

    /**
     * Registration is what delivers handleEvent's photo, upload and picker events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     *  当前选择的图片类型：0 合格证，1 整车照，2 车发票
     */
    private int mSelectPicType=0;

    /**
     * Handles photo results, upload results and picker choices in one method. A photo result is
     * uploaded under a key built from the policy id and a slot prefix plus the current millis.
     * When the matching success event carries that key back, it becomes the slot's image URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        if(ActivityTakePhoto.isTakePhotoType(eventCenter,CERTIFICATE_PIC)){
            /** 选择图片完毕 */
            File imgFile = (File) eventCenter.data;
            CCLog.e("文件地址："+imgFile.getAbsolutePath());
            // Example: slot 0 with policy id 42 uploads under a name built from "42" and
            // "certificate_" plus the millis. That same prefix is matched when the upload
            // succeeds.
            if(mSelectPicType==0){
                OSSConfig.uploadObject= OSSConfig.getOssFile(mInsuranceId+"","certificate_"+System.currentTimeMillis());
            }else if(mSelectPicType==1){
                OSSConfig.uploadObject= OSSConfig.getOssFile(mInsuranceId+"","bikeall_"+System.currentTimeMillis());
            }else if(mSelectPicType==2){
                OSSConfig.uploadObject= OSSConfig.getOssFile(mInsuranceId+"","invoice_"+System.currentTimeMillis());
            }
            // The key is kept in OSSConfig.uploadObject before the asynchronous upload starts.
            ossService.asyncPutImage(OSSConfig.uploadObject, imgFile.getAbsolutePath());
        }else if(eventCenter.type.equals("UPLOAD_OSS_SUCCESS")){
            // The uploaded key names its slot, so a slot tapped meanwhile doesn't take the picture.
            String objectKey = (String) eventCenter.data;
            if(objectKey.contains("certificate_")){
                mStrCertificateImg=OSSConfig.getImgFilePath(objectKey);
                LogUtils.e("上传成功后返回地址："+mStrCertificateImg);
                // Clearing the image first means the old photo is not shown while Glide loads the
                // new URL.
                mIvCertificate.setImageResource(0);
                GlideLoader.into(mIvCertificate,mStrCertificateImg);
            }else if(objectKey.contains("bikeall_")){
                mStrBikeHollImg=OSSConfig.getImgFilePath(objectKey);
                LogUtils.e("上传成功后返回地址："+mStrBikeHollImg);
                mIvBikeAll.setImageResource(0);
                GlideLoader.into(mIvBikeAll,mStrBikeHollImg);
            }else if(objectKey.contains("invoice_")){
                mStrBikeInvoiceImg=OSSConfig.getImgFilePath(objectKey);
                LogUtils.e("上传成功后返回地址："+mStrBikeInvoiceImg);
                mIvInvoice.setImageResource(0);
                GlideLoader.into(mIvInvoice,mStrBikeInvoiceImg);
            }
        }

        // Choosing a brand resets the model id and clears the model text. The user must then pick
        // a model again before validation passes.
        if(EventUtils.isMyEvent("SELECT_BIKE_BRAND",eventCenter)){
            String data = (String) eventCenter.data;
            mTvBikeBrand.setText(data);
            mTypeId = 0;
            mTvBikeBrandType.setText("");
        }else if(EventUtils.isMyEvent("SELECT_BIKE_TYPE",eventCenter)){
            String data = (String) eventCenter.data;
            mTvBikeBrandType.setText(data);
        }

        // The model id arrives as its own event, separate from the model's display name.
        if (EventUtils.isMyEvent("SELECT_BIKE_TYPE_ID",eventCenter)) {
            mTypeId = (Integer) eventCenter.data;
        }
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

    /**
     * Only the policy id is refreshed; the form keeps the values it was prefilled with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getInsuranceData(intent);
    }
}
