/*
 * showDialog turns a Builder's public fields into an AlertDialog and shows it. uploadPic only
 * stores the context and the two listeners, and each showSelected call builds and shows a new
 * three-row dialog. Every row closes that dialog before running its listener, and the cancel row
 * has none.
 */
package com.renbenix.smart.bike.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialogs and the picture source chooser.
 */
public class DialogHelper {

    /**
     * What a confirm dialog shows. A null title, cancelText or confirmText leaves that part out.
     */
    public static class Builder {
        private final Context context;
        public String title;
        public String message;
        public String cancelText;
        public String confirmText;
        /**
         * False keeps the back key and outside taps from closing the dialog.
         */
        public boolean isCancelable = true;
        /**
         * Either listener may be null; its button then only closes the dialog.
         */
        public DialogInterface.OnClickListener confirmListener;
        public DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Builds a new dialog on every call and only reads the Builder's fields, so one Builder can be
     * shown more than once.
     */
    public static void showDialog(Builder builder) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setCancelable(builder.isCancelable);
        // A button appears only when its text is set; a listener without text is never used.
        if (builder.confirmText != null) {
            dialog.setPositiveButton(builder.confirmText, builder.confirmListener);
        }
        if (builder.cancelText != null) {
            dialog.setNegativeButton(builder.cancelText, builder.cancelListener);
        }
        dialog.show();
    }

    /**
     * The chooser between the camera and the gallery; showSelected() opens it.
     */
    public static UploadPicDialog uploadPic(Context context, View.OnClickListener takeListener,
                                            View.OnClickListener selectListener) {
        return new UploadPicDialog(context, takeListener, selectListener);
    }

    public static class UploadPicDialog {
        private final Context context;
        private final View.OnClickListener takeListener;
        private final View.OnClickListener selectListener;

        UploadPicDialog(Context context, View.OnClickListener takeListener, View.OnClickListener selectListener) {
            this.context = context;
            this.takeListener = takeListener;
            this.selectListener = selectListener;
        }

        /**
         * A fresh dialog each time, so the chooser can be opened again after a choice.
         */
        public void showSelected() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
            addItem(layout, dialog, "拍照", takeListener);
            addItem(layout, dialog, "从相册选择", selectListener);
            addItem(layout, dialog, "取消", null);
            dialog.show();
        }

        private void addItem(LinearLayout layout, final AlertDialog dialog, String text,
                             final View.OnClickListener listener) {
            TextView item = new TextView(context);
            // 16dp in pixels, cut down to a whole number; at density 2.625 that is 42.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setGravity(Gravity.CENTER);
            // Plain setTextSize takes scaled pixels, so the rows follow the user's font size.
            item.setTextSize(16);
            item.setText(text);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, so a listener that opens the camera or the
                    // gallery leaves no dialog behind.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            layout.addView(item);
        }
    }
}
