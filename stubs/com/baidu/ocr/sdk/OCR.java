// Stand-in for the Baidu OCR SDK's OCR client (com.baidu.ocr.sdk): written from the app's callers. There
// is no recognition service here, so it answers from its input:
// - initAccessToken(listener, licenseFile, context) reads the license file from the app's assets; its
//   trimmed text is the AccessToken, and a missing or empty file is an OCRError.
// - recognizeIDCard(params, listener) reads the sidecar "<image file>.txt" next to the photo: lines of
//   key=value with the keys name, idNumber, address, signDate, expiryDate (UTF-8); each key present
//   becomes that field of the IDCardResult. No sidecar is an OCRError.
// Both answer on the main thread, after the call returns.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class OCR {
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, final String licenseFile, Context ctx) {
        String token;
        try (InputStream in = ctx.getAssets().open(licenseFile)) {
            token = read(in).trim();
        } catch (IOException e) {
            answerError(listener, new OCRError("license file " + licenseFile + " not readable", e));
            return;
        }
        if (token.isEmpty()) {
            answerError(listener, new OCRError("license file " + licenseFile + " is empty"));
            return;
        }
        final AccessToken accessToken = new AccessToken(token);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(accessToken);
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        File sidecar = new File(params.getImageFile().getPath() + ".txt");
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = new FileInputStream(sidecar)) {
            for (String line : read(in).split("\r?\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            answerError(listener, new OCRError("no ID card recognised in " + params.getImageFile(), e));
            return;
        }
        final IDCardResult result = new IDCardResult(params.getIdCardSide(), word(fields, "name"), word(fields, "idNumber"),
                word(fields, "address"), word(fields, "signDate"), word(fields, "expiryDate"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private static Word word(Map<String, String> fields, String key) {
        String value = fields.get(key);
        return value == null ? null : new Word(value);
    }

    private void answerError(final OnResultListener<?> listener, final OCRError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
