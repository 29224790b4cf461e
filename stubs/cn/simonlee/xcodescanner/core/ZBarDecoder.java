// Replacement for XCodeScanner's ZBarDecoder (cn.simonlee.xcodescanner.core): written from the app's
// callers and its camera scanner's. It reads QR codes and Code 128 from a camera frame (NV21) inside
// the scan area with ZXing, the area as it is or turned by a quarter (bar codes are read either way
// round), and hands each code read to the listener as decodeComplete(text, QRCODE or CODE128, frame
// width, frame height).
package cn.simonlee.xcodescanner.core;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumSet;

public class ZBarDecoder extends GraphicDecoder {
    public static final int QRCODE = 64;
    public static final int CODE128 = 128;

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZBarDecoder() {
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128)));
    }

    @Override
    public void decode(byte[] frameData, int width, int height, Rect frameRect) {
        LuminanceSource area = new PlanarYUVLuminanceSource(frameData, width, height,
                frameRect.left, frameRect.top, frameRect.width(), frameRect.height(), false);
        Result result = read(area);
        if (result == null) {
            result = read(turned(area));
        }
        if (result != null) {
            deliverResult(result.getText(), result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? QRCODE : CODE128, width, height);
        }
    }

    private Result read(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The area's luminance turned clockwise by a quarter. */
    private static LuminanceSource turned(LuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminance = source.getMatrix();
        byte[] turned = new byte[luminance.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                turned[x * height + height - 1 - y] = luminance[y * width + x];
            }
        }
        return new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false);
    }
}
