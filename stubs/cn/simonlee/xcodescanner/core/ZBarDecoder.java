// Stand-in for XCodeScanner's ZBarDecoder (cn.simonlee.xcodescanner.core): written from the app's
// callers. There is no camera or image decoding here: a code is fed in from outside with
//     ZBarDecoder.offer(text)            (as a QR code, format QRCODE = 64), or
//     ZBarDecoder.offer(text, format)    (e.g. CODE128 = 128),
// which hands it to every decoder that is not detached, as decodeComplete(text, format, 0, 0) (no
// image, so the size is 0 x 0), on the main thread, if that decoder is decoding.
package cn.simonlee.xcodescanner.core;

import java.util.ArrayList;
import java.util.List;

public class ZBarDecoder extends GraphicDecoder {
    public static final int QRCODE = 64;
    public static final int CODE128 = 128;

    private static final List<ZBarDecoder> DECODERS = new ArrayList<>();

    public ZBarDecoder() {
        synchronized (DECODERS) {
            DECODERS.add(this);
        }
    }

    public static void offer(String text) {
        offer(text, QRCODE);
    }

    public static void offer(String text, int format) {
        List<ZBarDecoder> decoders;
        synchronized (DECODERS) {
            decoders = new ArrayList<>(DECODERS);
        }
        for (ZBarDecoder decoder : decoders) {
            decoder.deliverResult(text, format, 0, 0);
        }
    }

    @Override
    public void detach() {
        super.detach();
        synchronized (DECODERS) {
            DECODERS.remove(this);
        }
    }
}
