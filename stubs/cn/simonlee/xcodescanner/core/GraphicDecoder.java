// Stand-in for XCodeScanner's GraphicDecoder (cn.simonlee.xcodescanner.core): written from the app's
// callers. A camera scanner hands it each frame to decode; a decoder is on (decoding) from creation,
// stopDecode/startDecode pause and resume it, and detach ends it. Results reach the DecodeListener on
// the main thread, and only while decoding.
package cn.simonlee.xcodescanner.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

public abstract class GraphicDecoder {

    public interface DecodeListener {
        /** result: the code's text; format: the code type (ZBarDecoder's constants); the image size. */
        void decodeComplete(String result, int format, int imgWidth, int imgHeight);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DecodeListener decodeListener;
    private boolean decoding = true;

    public void setDecodeListener(DecodeListener decodeListener) {
        this.decodeListener = decodeListener;
    }

    /** Reads a code from an NV21 frame of width x height, inside frameRect (the frame's coordinates). */
    public abstract void decode(byte[] frameData, int width, int height, Rect frameRect);

    public void startDecode() {
        decoding = true;
    }

    public void stopDecode() {
        decoding = false;
    }

    public void detach() {
        decoding = false;
        decodeListener = null;
    }

    /** Hands a decoded code to the listener, on the main thread. */
    protected void deliverResult(final String result, final int format, final int imgWidth, final int imgHeight) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    deliverResult(result, format, imgWidth, imgHeight);
                }
            });
            return;
        }
        if (decoding && decodeListener != null) {
            decodeListener.decodeComplete(result, format, imgWidth, imgHeight);
        }
    }
}
