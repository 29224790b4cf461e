// Stand-in for XCodeScanner's CameraScanner contract (cn.simonlee.xcodescanner.core): written from the
// app's callers. The app's own scanner (scanner.OldCameraQcodeScanner) implements it; it reports the
// camera's state to a CameraListener and feeds the GraphicDecoder hung on it.
package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

public interface CameraScanner {

    interface CameraListener {
        /** The camera is open; frames are frameWidth x frameHeight, turned by frameDegree. */
        void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree);

        void openCameraError();

        void noCameraPermission();

        void cameraDisconnected();
    }

    void setCameraListener(CameraListener cameraListener);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setPreviewSize(int width, int height);

    /** The scan area, in the preview view's coordinates. */
    void setFrameRect(int left, int top, int right, int bottom);

    void setGraphicDecoder(GraphicDecoder graphicDecoder);

    void openCamera(Context context);

    void closeCamera();

    void detach();
}
