/*
 * take and select start this screen with a tag and a mode. onCreate launches the camera or the
 * gallery once. onActivityResult turns the answer into a file and posts it under the tag, then
 * closes the screen in every case. For the camera the target file is chosen before launch and its
 * path survives recreation through the saved state. A cancel or an empty file posts nothing.
 */
package com.renbenix.smart.bike.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fast.frame.event.EventCenter;
import com.fast.frame.event.EventUtils;
import com.renbenix.smart.bike.BikeApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera app or picks one from the gallery, keeps it as a file in the
 * app's cache and posts that File as the data of an event whose code is the caller's tag.
 */
public class ActivityTakePhoto extends Activity {

    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_TAKE = "take";
    private static final String STATE_PHOTO = "photo";
    private static final int REQUEST_PHOTO = 1;

    private String mTag;
    private File mPhotoFile;

    public static void take(Context context, String tag) {
        start(context, tag, true);
    }

    public static void select(Context context, String tag) {
        start(context, tag, false);
    }

    /**
     * The tag becomes the event code the picture is posted under.
     */
    private static void start(Context context, String tag, boolean take) {
        Intent intent = new Intent(context, ActivityTakePhoto.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_TAKE, take);
        context.startActivity(intent);
    }

    /**
     * True when the event carries the picture asked for with this tag.
     */
    public static boolean isTakePhotoType(EventCenter eventCenter, String tag) {
        // The tag must match the event's code, and the data must be a File, so other events with
        // the same code are not taken for a picture.
        return EventUtils.isMyEvent(tag, eventCenter) && eventCenter.getData() instanceof File;
    }

    /**
     * Receivers get the cached File itself, so clear only once the posted pictures are no longer
     * needed.
     */
    public static void cleanCache() {
        File[] files = photoDir(BikeApp.getApplication()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File photoDir(Context context) {
        File dir = new File(context.getCacheDir(), "take_photo");
        dir.mkdirs();
        return dir;
    }

    private static File newPhotoFile(Context context) {
        return new File(photoDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getIntent().getStringExtra(EXTRA_TAG);
        // A recreated screen must not launch the camera or gallery again; it only restores the
        // file and waits for onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO);
            mPhotoFile = path == null ? null : new File(path);
            return;
        }
        Intent intent;
        // A missing extra means the camera is used.
        if (getIntent().getBooleanExtra(EXTRA_TAKE, true)) {
            mPhotoFile = newPhotoFile(this);
            // The camera app writes into the private cache through this content URI, so the
            // authority has to match a FileProvider configured for the package.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Grant flags cover the intent's data and ClipData, not extras, so the URI is also set
            // as ClipData to give the camera app write access.
            intent.setClipData(ClipData.newRawUri(null, output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, the screen closes without posting anything.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString(STATE_PHOTO, mPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // For the camera, mPhotoFile is set and the result intent is ignored; for the gallery
            // it is null, and the chosen URI is copied into the cache.
            File photo = mPhotoFile != null ? mPhotoFile : copyToCache(data == null ? null : data.getData());
            // An OK result that left an empty file posts nothing.
            if (photo != null && photo.length() > 0) {
                EventUtils.postData(mTag, photo);
            }
        }
        // Reached for every result, including a cancel, so this screen never stays open.
        finish();
    }

    /**
     * Returns null for a null URI or an I/O error; on error the partly written file is deleted.
     */
    private File copyToCache(Uri uri) {
        if (uri == null) return null;
        File file = newPhotoFile(this);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
