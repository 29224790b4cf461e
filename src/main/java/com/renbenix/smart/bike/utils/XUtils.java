package com.renbenix.smart.bike.utils;

import android.content.Context;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.helper.SpHelper;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class XUtils {

    private static final long FAST_CLICK_WINDOW = 500;
    private static final int[] SIGNAL_IMGS = {R.drawable.signal_0, R.drawable.signal_1, R.drawable.signal_2,
            R.drawable.signal_3, R.drawable.signal_4, R.drawable.signal_5};
    private static long sLastClickTime;

    /**
     * True for a tap within FAST_CLICK_WINDOW ms of the last one that passed.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < FAST_CLICK_WINDOW) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    // Password as sent to the server: lower-case hex MD5 of the UTF-8 bytes of mobile + password.
    public static String encyptPassword(String mobile, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((mobile + password).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The signal icon for a level 0-5; levels outside are clamped.
     */
    public static int parseSingleImg(int level) {
        return SIGNAL_IMGS[Math.max(0, Math.min(SIGNAL_IMGS.length - 1, level))];
    }

    /**
     * This installation's id: made once and kept under SpHelper.Key.DEVICE_ID.
     */
    public static String getUniqimei() {
        String id = SpHelper.getSp().getString(SpHelper.Key.DEVICE_ID);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpHelper.getSp().put(SpHelper.Key.DEVICE_ID, id);
        }
        return id;
    }

    /**
     * Where the ID card camera writes its picture of one side (its content type, e.g. "IDCardFront").
     */
    public static File getSaveFile(Context context, String contentType) {
        return new File(context.getFilesDir(), contentType + ".jpg");
    }
}
