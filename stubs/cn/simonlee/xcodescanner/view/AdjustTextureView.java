// Stand-in for XCodeScanner's AdjustTextureView (cn.simonlee.xcodescanner.view): written from the app's
// callers. A TextureView that scales the camera frame to cover the view without stretching
// (setImageFrameMatrix). Where no hardware layer has given the view its surface by the time it is laid
// out and drawn (no GPU, as on a JVM), it makes the SurfaceTexture itself and tells its
// SurfaceTextureListener, as the platform would, so the camera set-up that hangs on
// onSurfaceTextureAvailable goes ahead.
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdjustTextureView extends TextureView {
    private int frameWidth;
    private int frameHeight;
    private int frameDegree;

    public AdjustTextureView(Context context) {
        super(context);
    }

    public AdjustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageFrameMatrix(int frameWidth, int frameHeight, int frameDegree) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameDegree = frameDegree;
        setImageFrameMatrix();
    }

    /** Re-applies the last frame size to the view's current size. */
    public void setImageFrameMatrix() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || frameWidth == 0 || frameHeight == 0) {
            return;
        }
        boolean turned = frameDegree % 180 != 0;
        float shownWidth = turned ? frameHeight : frameWidth;
        float shownHeight = turned ? frameWidth : frameHeight;
        float scale = Math.max(width / shownWidth, height / shownHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(shownWidth * scale / width, shownHeight * scale / height, width / 2f, height / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after this frame is drawn, by when a hardware layer would have made the surface.
        post(ensureSurface);
    }

    private final Runnable ensureSurface = new Runnable() {
        @Override
        public void run() {
            if (getWidth() == 0 || getHeight() == 0 || isAvailable()) {
                return;
            }
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            setSurfaceTexture(surfaceTexture);
            if (getSurfaceTextureListener() != null) {
                getSurfaceTextureListener().onSurfaceTextureAvailable(surfaceTexture, getWidth(), getHeight());
            }
        }
    };
}
