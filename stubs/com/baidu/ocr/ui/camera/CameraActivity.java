// Stand-in for the Baidu OCR SDK's ID card camera screen (com.baidu.ocr.ui.camera): written from the
// app's callers. There is no camera here: it returns RESULT_OK at once, with the Intent's
// "outputFilePath" and "contentType" extras handed back unchanged; the photo is whatever file is at
// that path. Registered in the app's manifest as com.baidu.ocr.ui.camera.CameraActivity.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(KEY_OUTPUT_FILE_PATH, getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH));
        data.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        setResult(RESULT_OK, data);
        finish();
    }
}
