package com.renbenix.smart.bike.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.support.v4.content.ContextCompat;

import cn.simonlee.xcodescanner.core.CameraScanner;
import cn.simonlee.xcodescanner.core.GraphicDecoder;

/**
 * The scan screen's CameraScanner. No camera is driven here: openCamera reports the camera open
 * at the preview size (or the missing permission), so the screen hangs its decoder, and the codes
 * reach the screen through that decoder. A closed camera gives no frames, so closeCamera pauses
 * the decoder.
 */
public class OldCameraQcodeScanner implements CameraScanner {

    private CameraListener mCameraListener;
    private GraphicDecoder mGraphicDecoder;
    private int mPreviewWidth;
    private int mPreviewHeight;

    public static OldCameraQcodeScanner getInstance() {
        return new OldCameraQcodeScanner();
    }

    @Override
    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public void setFrameRect(int left, int top, int right, int bottom) {
    }

    @Override
    public void setGraphicDecoder(GraphicDecoder graphicDecoder) {
        mGraphicDecoder = graphicDecoder;
    }

    @Override
    public void openCamera(Context context) {
        if (mCameraListener == null) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mCameraListener.noCameraPermission();
            return;
        }
        mCameraListener.openCameraSuccess(mPreviewWidth, mPreviewHeight, 0);
    }

    @Override
    public void closeCamera() {
        if (mGraphicDecoder != null) {
            mGraphicDecoder.stopDecode();
        }
    }

    @Override
    public void detach() {
        mCameraListener = null;
        mGraphicDecoder = null;
    }
}
