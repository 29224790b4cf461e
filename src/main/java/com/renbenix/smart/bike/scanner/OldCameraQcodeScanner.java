package com.renbenix.smart.bike.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import cn.simonlee.xcodescanner.core.CameraScanner;
import cn.simonlee.xcodescanner.core.GraphicDecoder;

/**
 * The scan screen's CameraScanner over the old camera API (android.hardware.Camera): it opens the
 * back camera at the preview size nearest the one asked for, previews onto the given SurfaceTexture
 * and hands each preview frame (NV21), with the scan area in the frame's own coordinates, to its
 * GraphicDecoder. The next frame is asked for once the decoder is done with the last one.
 */
public class OldCameraQcodeScanner implements CameraScanner, Camera.PreviewCallback {

    private CameraListener mCameraListener;
    private GraphicDecoder mGraphicDecoder;
    private SurfaceTexture mSurfaceTexture;
    private Camera mCamera;
    /** The preview view's size, and the scan area in its coordinates. */
    private int mPreviewWidth;
    private int mPreviewHeight;
    private final Rect mFrameRect = new Rect();
    /** The camera's frames: their size and how far they are turned (clockwise) to be shown. */
    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameDegree;

    public static OldCameraQcodeScanner getInstance() {
        return new OldCameraQcodeScanner();
    }

    @Override
    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public void setFrameRect(int left, int top, int right, int bottom) {
        mFrameRect.set(left, top, right, bottom);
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
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        while (id < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) break;
            id++;
        }
        if (id == Camera.getNumberOfCameras()) {
            mCameraListener.openCameraError();
            return;
        }
        try {
            mCamera = Camera.open(id);
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            mFrameDegree = (info.orientation - rotation * 90 + 360) % 360;
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = nearestPreviewSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(mFrameDegree);
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.setOneShotPreviewCallback(this);
            mCamera.startPreview();
            mFrameWidth = size.width;
            mFrameHeight = size.height;
        } catch (IOException | RuntimeException e) {
            closeCamera();
            mCameraListener.openCameraError();
            return;
        }
        mCameraListener.openCameraSuccess(mFrameWidth, mFrameHeight, mFrameDegree);
    }

    /** Camera sizes are the sensor's way round: the view is turned the same way to compare. */
    private Camera.Size nearestPreviewSize(List<Camera.Size> sizes) {
        boolean turned = mFrameDegree % 180 != 0;
        int width = turned ? mPreviewHeight : mPreviewWidth;
        int height = turned ? mPreviewWidth : mPreviewHeight;
        Camera.Size nearest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(nearest.width - width) + Math.abs(nearest.height - height)) {
                nearest = size;
            }
        }
        return nearest;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Rect area = scanArea();
        if (mGraphicDecoder != null && area != null) {
            mGraphicDecoder.decode(data, mFrameWidth, mFrameHeight, area);
        }
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * The scan area in the frame's coordinates, or null where it lies outside the frame. The view
     * shows the frame turned by mFrameDegree and scaled to cover the view, centred
     * (AdjustTextureView), so the area is taken back through both.
     */
    private Rect scanArea() {
        boolean turned = mFrameDegree % 180 != 0;
        float shownWidth = turned ? mFrameHeight : mFrameWidth;
        float shownHeight = turned ? mFrameWidth : mFrameHeight;
        float scale = Math.max(mPreviewWidth / shownWidth, mPreviewHeight / shownHeight);
        float dx = (shownWidth * scale - mPreviewWidth) / 2;
        float dy = (shownHeight * scale - mPreviewHeight) / 2;
        // The area's edges as fractions of the shown frame, then of the frame itself.
        float l = (mFrameRect.left + dx) / (shownWidth * scale);
        float t = (mFrameRect.top + dy) / (shownHeight * scale);
        float r = (mFrameRect.right + dx) / (shownWidth * scale);
        float b = (mFrameRect.bottom + dy) / (shownHeight * scale);
        float[] edges;
        switch (mFrameDegree) {
            case 90: edges = new float[]{t, 1 - r, b, 1 - l}; break;
            case 180: edges = new float[]{1 - r, 1 - b, 1 - l, 1 - t}; break;
            case 270: edges = new float[]{1 - b, l, 1 - t, r}; break;
            default: edges = new float[]{l, t, r, b};
        }
        Rect area = new Rect((int) (edges[0] * mFrameWidth), (int) (edges[1] * mFrameHeight),
                (int) (edges[2] * mFrameWidth), (int) (edges[3] * mFrameHeight));
        return area.intersect(0, 0, mFrameWidth, mFrameHeight) ? area : null;
    }

    @Override
    public void closeCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void detach() {
        mCameraListener = null;
        mGraphicDecoder = null;
    }
}
