/*
 * Collects a rider's name, ID number, address, phone and both ID-card photos for an insurance
 * order, then saves the order and opens the confirmation screen. On start the form and photo URLs
 * come from BikeApp.mInsuranceDetailBean when resuming a purchase, and otherwise from whatever
 * BikeApp.insuranceRequest already holds. Tapping a card side opens the OCR camera;
 * onActivityResult hands the photo to recIDCard, which checks the recognized fields, fills the
 * form from the front, and starts an OSS upload. handleEvent turns an upload's key into an image
 * URL, and the next button validates everything, copies it into insuranceRequest and calls
 * saveAuthInfo.
 */
package com.renbenix.smart.bike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.CreateInsuranceSuccessBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.oss.OSSConfig;
import com.renbenix.smart.bike.oss.OssService;
import com.renbenix.smart.bike.oss.UIDisplayer;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.utils.CCLog;
import com.renbenix.smart.bike.utils.GlideLoader;
import com.renbenix.smart.bike.utils.XUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.fast.frame.event.EventCenter;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户认证
 */
@ContentView(R.layout.activity_smart_bind_authentication)
public class ActivitySmartAuthentication extends ActivityCommon {

    @Bind(R.id.et_smart_authentication_user)
    @Nullable
    EditText mEtUserName;
    @Bind(R.id.et_smart_authentication_idcard_num)
    @Nullable
    EditText mEtIdCard;

    @Bind(R.id.et_smart_authentication_address)
    @Nullable
    EditText mEtAddress;
    /**
     * Typed as a TextView; onInitStart fills it with the user's or the saved order's phone, and
     * the next button reads it back into mStrMobile.
     */
    @Bind(R.id.et_smart_authentication_mobile)
    @Nullable
    TextView mEtMobile;
    /**
     * Tapping either image opens the camera for that side, and a finished upload loads the
     * resulting URL into it.
     */
    @Bind(R.id.iv_smart_authentication_front)
    @Nullable
    ImageView mIvFront;
    @Bind(R.id.iv_smart_authentication_back)
    @Nullable
    ImageView mIvBack;



    /**
     * Both are created in onInitStart; asyncPutImage takes a key and a local path, and handleEvent
     * treats an UPLOAD_OSS_SUCCESS event's data as that key.
     */
    private UIDisplayer mUIDisplayer;
    private OssService ossService;

    /**
     * Trimmed form values taken when next is pressed; an accepted front scan in recIDCard also
     * sets the first three.
     */
    String mStrRealName;
    String mStrIdCard;
    String mStrAddress;
    String mStrMobile;
    /**
     * Image URLs for the two sides, set from saved data on start or from an upload key in
     * handleEvent; the next button stops while either is empty.
     */
    String mStrIdcardFront;
    String mStrIdcardBackend;

    /**
     * Key of the most recent upload of either side; every new upload overwrites it.
     */
    String uploadImgSavePath;
    /** The key of the last front upload; an upload's success event names its key. */
    String frontImgSavePath;

    /**
     * Take-photo event types that handleEvent checks for the front and back sides.
     */
    public static final String IDCARD_FRONT = "IDCARD_FRONT";
    public static final String IDCARD_BACKEND = "IDCARD_BACKEND";
    /**
     * Read from the ResumeBuyInsure extra; picks the saved-order source in onInitStart and is
     * passed on to the confirmation screen.
     */
    boolean isResumeBuy=false;
    private final boolean isTestData = false;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Runs after the base handling, reading the resume flag from the same intent.
        getInsuranceData(intent);
    }

    private void getInsuranceData(Intent intent){
        // With a null intent the flag keeps its current value, false unless set earlier.
        if (intent!=null){
            isResumeBuy = intent.getExtras().getBoolean("ResumeBuyInsure");
        }
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onInitStart() {
        // The OCR token and the upload service are set up here, before any photo can be taken.
        super.onInitStart();
        initAccessTokenLicenseFile();
        mUIDisplayer = new UIDisplayer(this);
        ossService = OssService.init(this, mUIDisplayer);

        // Set first, so the resume branch or a stored request phone below can replace it.
        mEtMobile.setText(UserHelper.getMobile());

        // Resuming copies every field from the saved order without null checks; the phone is
        // appended to an empty string so it becomes text whatever its type.
        if (isResumeBuy && BikeApp.mInsuranceDetailBean!=null){
            mEtUserName.setText(BikeApp.mInsuranceDetailBean.realName);
            mEtIdCard.setText(BikeApp.mInsuranceDetailBean.idcardNumber);
            mEtMobile.setText(BikeApp.mInsuranceDetailBean.phone+"");
            mEtAddress.setText(BikeApp.mInsuranceDetailBean.adderss);

            GlideLoader.into(mIvFront,BikeApp.mInsuranceDetailBean.idcardFront);
            GlideLoader.into(mIvBack,BikeApp.mInsuranceDetailBean.idcardBack);

            mStrIdcardFront = BikeApp.mInsuranceDetailBean.idcardFront;
            mStrIdcardBackend = BikeApp.mInsuranceDetailBean.idcardBack;
        }else {

            // Otherwise only non-null values from an earlier visit are restored, so anything not
            // yet entered keeps its current content.
            if (BikeApp.insuranceRequest.phone!=null){
                mEtMobile.setText(BikeApp.insuranceRequest.phone);
            }
            if (BikeApp.insuranceRequest.realName!=null){
                mEtUserName.setText(BikeApp.insuranceRequest.realName);
            }
            if (BikeApp.insuranceRequest.adderss!=null){
                mEtAddress.setText(BikeApp.insuranceRequest.adderss);
            }
            if (BikeApp.insuranceRequest.idcardNumber!=null){
                mEtIdCard.setText(BikeApp.insuranceRequest.idcardNumber);
            }
            if (BikeApp.insuranceRequest.idcardFront!=null){
                GlideLoader.into(mIvFront,BikeApp.insuranceRequest.idcardFront);
                mStrIdcardFront = BikeApp.insuranceRequest.idcardFront;
            }

            if (BikeApp.insuranceRequest.idcardBack!=null){
                GlideLoader.into(mIvBack,BikeApp.insuranceRequest.idcardBack);
                mStrIdcardBackend = BikeApp.insuranceRequest.idcardBack;
            }
        }
    }

    /**
     * Requests an OCR access token using the license file aip.license; the token is read into a
     * local only, and a failure is just printed and logged.
     */
    private void initAccessTokenLicenseFile() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.e("自定义文件路径licence方式获取token失败", error.getMessage());
            }
        }, "aip.license", getApplicationContext());
    }

    /**
     * Both sides use this one request code; onActivityResult tells them apart by the contentType
     * extra read from the result.
     */
    private static final int REQUEST_CODE_CAMERA = 101;

    private static final String TEST_IMG="https://oss.example/demo/1543988475889.png";

    @OnClick({R.id.tv_confirm_authentication_next,R.id.iv_smart_authentication_front, R.id.iv_smart_authentication_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_smart_authentication_front: {
                // Each side has its own file, so a back taken before the front is recognized and
                // uploaded doesn't replace the front's picture.
                Intent intent = new Intent(this, CameraActivity.class);
                // The file name passed to getSaveFile matches the contentType, so onActivityResult
                // can rebuild this path from that extra alone.
                intent.putExtra("outputFilePath", XUtils.getSaveFile(getApplication(), "IDCardFront").getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
            break;

            case R.id.iv_smart_authentication_back: {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath", XUtils.getSaveFile(getApplication(), "IDCardBack").getAbsolutePath());
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
            break;

            case R.id.tv_confirm_authentication_next: {
                // Rapid repeated taps return before any field is read or checked.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // Trimming makes whitespace-only input count as empty in the checks below.
                mStrRealName = mEtUserName.getText().toString().trim();
                mStrIdCard = mEtIdCard.getText().toString().trim();
                mStrAddress = mEtAddress.getText().toString().trim();
                mStrMobile=mEtMobile.getText().toString().trim();

                if (StringUtils.isEmpty(mStrRealName)) {
                    RxToast.warning("请输入真实姓名");
                    return;
                }
                if (StringUtils.isEmpty(mStrIdCard)) {
                    RxToast.warning("请输入身份证号码");
                    return;
                }

                // Only the length is checked: any 18 characters pass, while a 15-character number
                // is rejected.
                if (mStrIdCard.length()!=18){
                    RxToast.warning("身份证号码位数不正确");
                    return;
                }

                if (StringUtils.isEmpty(mStrAddress)) {
                    RxToast.warning("请输入联系地址");
                    return;
                }

                // The photo checks run after the text checks, so text errors show first; each URL
                // is set only by saved data or a finished upload.
                if (StringUtils.isEmpty(mStrIdcardFront)) {
                    RxToast.warning("请拍摄身份证正面照片");
                    return;
                }

                if (StringUtils.isEmpty(mStrIdcardBackend)) {
                    RxToast.warning("请拍摄身份证背面照片");
                    return;
                }

                // authNext runs first, then the validated values are written into the shared
                // request, which onInitStart reads on a later visit.
                BikeApp.insuranceRequest.authNext();
                BikeApp.insuranceRequest.realName = mStrRealName;
                BikeApp.insuranceRequest.idcardNumber = mStrIdCard;
                BikeApp.insuranceRequest.adderss = mStrAddress;
                BikeApp.insuranceRequest.phone=mStrMobile;
                BikeApp.insuranceRequest.idcardFront = mStrIdcardFront;
                BikeApp.insuranceRequest.idcardBack = mStrIdcardBackend;
                saveAuthInfo();
            }
            break;
        }
    }

    private void saveAuthInfo(){
        // onStart shows a loading dialog; success hides it, opens the confirmation screen with the
        // resume flag and closes this one, while an error hides it after the base handler and
        // leaves the form open.
        Api.get().saveInsuranceOrder(BikeApp.insuranceRequest, new OnLoadListener<CreateInsuranceSuccessBean>() {
            @Override
            public void onSuccess(CreateInsuranceSuccessBean result) {
                dismissLoading();
                RouterHelper.startBikeInsuranceConfirm(ActivitySmartAuthentication.this,isResumeBuy);
                finish();
            }

            @Override
            public void onStart() {
                showLoading("加载中");
            }
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent and re-reads only the resume flag; the form fields are not
        // refilled here.
        super.onNewIntent(intent);
        setIntent(intent);
        getInsuranceData(intent);
    }

    /**
     * Runs on the main thread, so the image views can be updated directly from the upload result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventCenter eventCenter) {
        if (ActivityTakePhoto.isTakePhotoType(eventCenter, IDCARD_FRONT)) {
            File mImgFile = (File) eventCenter.data;
            CCLog.e("文件地址-正面：" + mImgFile.getAbsolutePath());
            // The current time in milliseconds makes each front key distinct, so repeated front
            // photos don't share a key.
            uploadImgSavePath= OSSConfig.getOssFile("","front_"+System.currentTimeMillis());
            frontImgSavePath = uploadImgSavePath;
            ossService.asyncPutImage(uploadImgSavePath, mImgFile.getAbsolutePath());
        }
        if (ActivityTakePhoto.isTakePhotoType(eventCenter, IDCARD_BACKEND)) {
            File mImgFile = (File) eventCenter.data;
            CCLog.e("文件地址-背面：" + mImgFile.getAbsolutePath());
            // Unlike the front branch, this leaves frontImgSavePath alone, so the success event
            // for this key reaches the back image.
            uploadImgSavePath= OSSConfig.getOssFile("","backend_"+System.currentTimeMillis());
            ossService.asyncPutImage(uploadImgSavePath, mImgFile.getAbsolutePath());
        }

        // The success event carries the uploaded key: the last front key is the front, any other
        // the back, so two overlapping uploads each land on their own side.
        if (eventCenter.type.equals("UPLOAD_OSS_SUCCESS")){
            // The event data is cast to a String key and converted with OSSConfig.getImgFilePath
            // into the URL that is stored and shown.
            String objectKey = (String) eventCenter.data;
            LogUtils.e("上传成功后返回地址："+OSSConfig.getImgFilePath(objectKey));
            if (objectKey.equals(frontImgSavePath)){
                mStrIdcardFront = OSSConfig.getImgFilePath(objectKey);
                GlideLoader.into(mIvFront,mStrIdcardFront);
            }else {
                mStrIdcardBackend = OSSConfig.getImgFilePath(objectKey);
                GlideLoader.into(mIvBack,mStrIdcardBackend);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard for the name field, then closes without the base back handling.
        RxKeyboardTool.hideSoftInput(this, mEtUserName);
        finish();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registering with the event bus lets handleEvent receive take-photo and upload events.
        return true;
    }

    @Override
    public            boolean isCustomCancelAction() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回后识别身份证
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // A cancelled capture fails the result check above and is ignored, as is an OK result
            // that carries no data.
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");
            // The path is built before the emptiness check but is used only when the type is one
            // of the two sides.
            String filePath = XUtils.getSaveFile(getApplicationContext(), contentType).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    // The side goes with the request: the OCR callback reads idCardSide to pick
                    // which fields to check, and the upload's key tells UPLOAD_OSS_SUCCESS which
                    // image view to fill, so a second photo taken meanwhile doesn't swap them.
                    recIDCard("front",filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back",filePath);
                }
            }

        }
    }

    /**
     * 识别身份证
     */
    private void recIDCard(String idCardSide,String filePath) {
        // Runs OCR on the captured file and uploads it only when the needed fields are read: the
        // front needs name, number and address, which also fill the form, and the back needs both
        // validity dates, which are only logged.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        LogUtils.e("filePath",filePath);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);

        // Recognition is asynchronous; the callback uses idCardSide and filePath from this call to
        // pick the checks and the file to upload.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        // 调用成功，返回IDCardResult对象
                        if (result != null) {
                            // 根据idCardSide判断是正面还是反面
                            LogUtils.e(result.toString());
                            String name = null;
                            String idnumber = null;
                            String address = null;

                            String start = null;
                            String end = null;
                            if ("front".equals(idCardSide)) {// 识别身份证正面
                                if (result.getName() != null) {
                                    name = result.getName().getWords();
                                    LogUtils.e("身份证姓名=" + name);
                                }

                                if (result.getIdNumber() != null) {
                                    idnumber = result.getIdNumber().getWords();
                                    LogUtils.e("身份证号=" + idnumber);
                                }

                                if (result.getAddress() != null) {
                                    address = result.getAddress().getWords();
                                    LogUtils.e("地址=" + address);
                                }

                                // All three must be non-empty; a partial read rejects the photo
                                // without touching the form or starting an upload.
                                if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(idnumber) && StringUtils.isNotEmpty(address)) {
                                    mStrRealName = name;
                                    mStrIdCard = idnumber;
                                    mStrAddress = address;
                                    mEtUserName.setText(name);
                                    mEtIdCard.setText(idnumber);
                                    mEtAddress.setText(address);

                                    // This path passes a fixed name to getOssFile instead of the
                                    // timestamped names used in handleEvent, and records the key
                                    // as the front key.
                                    uploadImgSavePath = OSSConfig.getOssFile("","身份证正面");
                                    frontImgSavePath = uploadImgSavePath;
                                    ossService.asyncPutImage(uploadImgSavePath, filePath);
                                } else {
                                    RxToast.error("身份证正面照片不合法，请重新拍摄。");
                                }
                            } else {// 识别身份证反面

                                if (result.getSignDate() != null) {
                                    start = result.getSignDate().getWords();
                                    LogUtils.e("有效期限start=" + start);
                                }

                                if (result.getExpiryDate() != null) {
                                    end = result.getExpiryDate().getWords();
                                    LogUtils.e("有效期限end=" + end);
                                }

                                if (StringUtils.isNotEmpty(start) && StringUtils.isNotEmpty(end)) {
                                    // frontImgSavePath is not updated here, so the success event
                                    // for this key is routed to the back image.
                                    uploadImgSavePath = OSSConfig.getOssFile("","身份证反面");
                                    ossService.asyncPutImage(uploadImgSavePath, filePath);
                                } else {
                                    RxToast.error("身份证背面照片不合法，请重新拍摄。");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(OCRError error) {
                        // 调用失败，返回OCRError对象
                        LogUtils.e(error);
                        // Any recognition failure just shows a retake toast; the form and stored
                        // URLs stay as they were.
                        RxToast.error("身份证识别失败，请重新拍摄。");
                    }
                });

    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "实名认证";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
