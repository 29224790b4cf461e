/*
 * asyncPutImage starts a fresh thread for each call, and that thread runs put against the address
 * OSSConfig.getImgFilePath builds from the key, then reports back: the event on a 2xx answer, the
 * displayer's message otherwise. The only state is the UIDisplayer fixed at init, so several
 * uploads may run at once and finish in any order.
 */
package com.renbenix.smart.bike.oss;

import android.content.Context;

import com.fast.frame.event.EventUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts pictures into the object store with an HTTP PUT, off the main thread. Success is posted as
 * the event "UPLOAD_OSS_SUCCESS" carrying the object key; a failure is shown by the UIDisplayer.
 */
public class OssService {

    private final UIDisplayer mUIDisplayer;

    private OssService(UIDisplayer displayer) {
        mUIDisplayer = displayer;
    }

    public static OssService init(Context context, UIDisplayer displayer) {
        return new OssService(displayer);
    }

    /**
     * Returns at once; the event or the failure message comes later from the background thread.
     */
    public void asyncPutImage(final String objectKey, final String localFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (put(objectKey, new File(localFile))) {
                    EventUtils.postData("UPLOAD_OSS_SUCCESS", objectKey);
                } else {
                    // A missing file, any I/O error and any non-2xx status all end here with the
                    // same message.
                    mUIDisplayer.uploadFail("图片上传失败，请重试");
                }
            }
        }).start();
    }

    /**
     * True only for a 2xx status; every IOException, including an unreadable file, gives false
     * instead of being thrown.
     */
    private static boolean put(String objectKey, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(OSSConfig.getImgFilePath(objectKey)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            // The file's length goes out as the body length, and the body is streamed rather than
            // held whole in memory.
            connection.setFixedLengthStreamingMode(file.length());
            // Both streams are closed before the status is read, so the whole body has been sent
            // when getResponseCode waits for the answer.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
