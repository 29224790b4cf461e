/*
 * Camera barcode scan screen for bike binding. Once the texture view's surface is available, the
 * shared scanner opens the camera. A successful open creates a ZBar decoder once, gives the
 * scanner the scan frame's bounds and attaches the decoder. Accepted decode results stop decoding
 * and go to the presenter's onScanResult. Stop, restart and destroy close the camera, reopen it
 * and detach the scanner and decoder.
 */
package com.renbenix.smart.bike.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.simonlee.xcodescanner.core.CameraScanner;
import cn.simonlee.xcodescanner.core.GraphicDecoder;
import cn.simonlee.xcodescanner.core.ZBarDecoder;
import cn.simonlee.xcodescanner.view.AdjustTextureView;
import cn.simonlee.xcodescanner.view.ScannerFrameView;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.scanner.OldCameraQcodeScanner;
import com.renbenix.smart.bike.ui.ActivityBase;
import com.renbenix.smart.bike.ui.presenter.ScanPresenter;
import com.renbenix.smart.bike.ui.presenter.SmartBindBikeScanPresenter;
import com.renbenix.smart.bike.ui.view.ScanView;
import com.renbenix.smart.bike.utils.CCLog;
import com.fast.frame.ActivityFrame;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.mvp.loader.PresenterFactory;
import com.fast.mvp.loader.PresenterLoader;
import com.vondear.rxtool.RxBeepTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

@ContentView(R.layout.activity_smart_reg_scan_sn)
public class ActivitySmartBindScan extends ActivityBase<ScanPresenter> implements ScanView,
    CameraScanner.CameraListener, TextureView.SurfaceTextureListener, GraphicDecoder.DecodeListener {

	@Nullable
	@Bind(R.id.texture_scan_view)
	AdjustTextureView mTextureView;
	@Nullable
	@Bind(R.id.rl_scan_capture_crop_layout)
	ScannerFrameView mScannerFrameView;
	@Nullable
	@Bind(R.id.tv_has_bind_bike_sn)
	TextView mTvBoundText;

	private boolean vibrate = false;
	private boolean mFlashing = true;
	/**
	 * Stays empty unless the launching intent has extras; then it takes the SCAN_TYPE extra, which
	 * is null if that key is absent.
	 */
	private String scanType = "";

	private CameraScanner mCameraScanner;
	private GraphicDecoder mGraphicDecoder;

    private void initView() {
        // The scanner is a shared instance. Registering as the texture listener is what leads to
        // the camera opening, once the surface becomes available.
        mCameraScanner = OldCameraQcodeScanner.getInstance();
        mCameraScanner.setCameraListener(this);
        mTextureView.setSurfaceTextureListener(this);
    }

    @Override
    public void startScan() {
        btnStartScan();
    }

    @Override
    public void stopScan() {
        btnStopScan();
    }

	@Override
	public void onInitStart() {
		getPresenter().attachView(this);
		initView();
		// mScanPresenter is used here without a null check, so the loader must already have built
		// the presenter through createScanPresenter.
		mScanPresenter.setType(scanType);
	}

	@Override
	public void onInitCreate(Bundle savedInstanceState) {
		super.onInitCreate(savedInstanceState);
	}

	@Override
	public void getIntentData(Intent intent) {
		super.getIntentData(intent);
		getScanType(intent);

	}


	@Override
	public void setIntent(Intent intent) {
		super.setIntent(intent);
	}

	private void getScanType(Intent intent){
		if (intent.getExtras() != null) {
			scanType = intent.getExtras().getString("SCAN_TYPE");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	private void initPermission() {
		// A request is made only when both camera and write-storage permissions are missing; if
		// just one is denied, nothing is requested.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(),	Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(),
					new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		}
	}


	public void btnStartScan() {
		// Does nothing until openCameraSuccess has created the decoder, so the call from onStart
		// on first launch has no effect.
		if (mGraphicDecoder != null)
			mGraphicDecoder.startDecode();
	}

	public void btnStopScan() {
		if (mGraphicDecoder != null)
			mGraphicDecoder.stopDecode();
	}

	private void openFlash() {
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, this.getClass().getName() + ".onDestroy()");
		// The decoder is unhooked from the scanner, and its listener cleared, before each one is
		// detached.
		if (mCameraScanner != null) {
			mCameraScanner.setGraphicDecoder(null);
			mCameraScanner.detach();
		}
		if (mGraphicDecoder != null) {
			mGraphicDecoder.setDecodeListener(null);
			mGraphicDecoder.detach();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		btnStartScan();
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, this.getClass().getName() + ".onRestart()");
		// onStop closed the camera. If the texture view still holds its surface, the camera is
		// reopened here with that surface and the view's current size.
		if (mTextureView.isAvailable()) {
			mCameraScanner.setSurfaceTexture(mTextureView.getSurfaceTexture());
			mCameraScanner.setPreviewSize(mTextureView.getWidth(), mTextureView.getHeight());
			mCameraScanner.openCamera(getApplicationContext());
		}
		super.onRestart();
	}

	@Override
	protected void onStop() {
		if (mCameraScanner != null) {
			mCameraScanner.closeCamera();
		}
		super.onStop();
	}

	@Override
	public boolean isStopCar() {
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
	public String bindTitleBarText() {
        return "扫码";
	}

	@Override
	public boolean isCustomCancelAction() {
		return false;
	}

	@Override
	public boolean isRegisterEventBus() {
		return false;
	}

	/**
	 * -----------------------------------TextureView.SurfaceTextureListener------------------------------------
	 */

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		mCameraScanner.setSurfaceTexture(surface);
		mCameraScanner.setPreviewSize(width, height);
		mCameraScanner.openCamera(getApplicationContext());
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		Log.e(TAG, this.getClass().getName() + ".onSurfaceTextureSizeChanged() width = " + width + " , height = " + height);
		// Refreshes the texture matrix, preview size and scan frame bounds so they match the new
		// surface size.
		mTextureView.setImageFrameMatrix();
		mCameraScanner.setPreviewSize(width, height);
		mCameraScanner.setFrameRect(mScannerFrameView.getLeft(), mScannerFrameView.getTop(), mScannerFrameView.getRight(), mScannerFrameView.getBottom());
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.e(TAG, this.getClass().getName() + ".onSurfaceTextureDestroyed()");
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/**
	 * -----------------------------------CameraScanner.CameraListener------------------------------------
	 */

	@Override
	public void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree) {
		// Runs after every successful open, including reopens from onRestart. The decoder is built
		// only the first time and then reused, and the frame bounds are set before the decoder is
		// attached.
		Log.e(TAG, this.getClass().getName() + ".openCameraSuccess() frameWidth = " + frameWidth + " , frameHeight = " + frameHeight + " , frameDegree = " + frameDegree);
		//调整显示取景的纹理为合适的大小
		mTextureView.setImageFrameMatrix(frameWidth, frameHeight, frameDegree);
		//开启解码器
		if (mGraphicDecoder == null) {
			mGraphicDecoder = new ZBarDecoder();
			mGraphicDecoder.setDecodeListener(this);
		}
		//确定取景框的位置
		mCameraScanner.setFrameRect(mScannerFrameView.getLeft(), mScannerFrameView.getTop(), mScannerFrameView.getRight(), mScannerFrameView.getBottom());
		//挂载解码器
		mCameraScanner.setGraphicDecoder(mGraphicDecoder);
	}

	@Override
	public void openCameraError() {

	}

	@Nullable
	private ScanPresenter mScanPresenter;

	@Override
	public Loader<ScanPresenter> onCreateLoader(int id, Bundle args) {
		// The factory goes through createScanPresenter, so the loader's presenter is also kept in
		// mScanPresenter for direct calls.
		return new PresenterLoader<>(this,
				new PresenterFactory<ScanPresenter>() {
					@Override
					public ScanPresenter create() {
						return createScanPresenter();
					}
				});
	}

	private ScanPresenter createScanPresenter() {
		mScanPresenter = new SmartBindBikeScanPresenter();
		return mScanPresenter;
	}

	@Override
	public void noCameraPermission() {
		RxToast.warning("请开启相机权限");
	}

	@Override
	public void cameraDisconnected() {

	}

	/**
	 * Last CODE128 value seen and how many decodes in a row returned it.
	 */
	int mCount = 0;
	String mResult = null;
	@Override
	public void decodeComplete(String result, int format, int imgWidth, int imgHeight) {
		// Format 128 results are accepted only after the same value has been read three times in a row
		if (format == ZBarDecoder.CODE128) {
			// Example: reads A, A, A give counts 1, 2, 3, and the third passes the check. Reads A,
			// B, A reset the count to 1 each time.
			if (result.equals(mResult)) {
				mCount++;
				if (mCount > 2) {
					RxToast.success(mResult);
					CCLog.e("扫码结果：" + mResult);
					RxBeepTool.playBeep(getActivity(), vibrate);
					// Decoding is stopped before the result is handed on, so no further frames are
					// reported for it.
					btnStopScan();
					if (null != mScanPresenter) {
						mScanPresenter.onScanResult(mResult);
					}
					// With mResult cleared, the next read starts again at a count of 1, even if it
					// has the same value.
					mResult=null;
				}
			} else {
				mCount = 1;
				mResult = result;
			}
		} else {
			// The beep plays on every decode of another format, even an empty one. Only non-empty
			// results stop decoding and reach the presenter.
			RxBeepTool.playBeep(getActivity(), vibrate);
			if (StringUtils.isNotEmpty(result)) {
				btnStopScan();
				if (null != mScanPresenter) {
					mScanPresenter.onScanResult(result);
				}
			}
		}
	}

	@Override
	public ActivityFrame getActivity() {
		return this;
	}

	@Override
	@OnClick({R.id.tv_has_bind_bike_sn, R.id.tv_bind_bike_input_sn})
	public void onClick(View v) {
		// Each of the two bound ids opens its own route, and any other id is ignored.
		switch (v.getId()) {
			case R.id.tv_bind_bike_input_sn:
				RouterHelper.startSmartInputBind(this);
				break;
			case R.id.tv_has_bind_bike_sn:
				RouterHelper.startSmartLoginByMobile(this);
				break;
		}
	}
}
