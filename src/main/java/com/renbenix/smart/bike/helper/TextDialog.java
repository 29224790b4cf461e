/*
 * Shows a title, a message and up to three buttons in a DialogFragment. Text and click handlers
 * are set through the setters before the dialog is shown. onViewCreated copies those stored values
 * into the views once, so a setter called after the view exists does not change what is displayed.
 * The negative and neutral buttons are hidden when their label is empty, while the positive button
 * always stays visible. Each button forwards its click to the matching listener interface.
 */
package com.renbenix.smart.bike.helper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renbenix.smart.bike.R;

public class TextDialog extends DialogFragment {

    TextView title, text, textDialogPositive,
            textDialogNegative, textDialogNeutral;
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;
    private OnNeutralListener onNeutralListener;

    private String mTitle = "", mContent = "";
    /**
     * A null or empty label keeps the layout's text for the positive button and hides the negative
     * and neutral buttons.
     */
    private String mTextPositive, mTextNegative, mTextNeutral;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_dialog_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        title = (TextView) view.findViewById(R.id.title);
        text = (TextView) view.findViewById(R.id.text);
        textDialogNeutral = (TextView) view.findViewById(R.id.text_dialog_neutral);
        textDialogPositive = (TextView) view.findViewById(R.id.text_dialog_positive);
        textDialogNegative = (TextView) view.findViewById(R.id.text_dialog_negative);
        text.setText(mContent);
        title.setText(mTitle);
        // An empty positive label leaves the layout's own text in place; this button is never
        // hidden.
        if (!TextUtils.isEmpty(mTextPositive)) {
            textDialogPositive.setText(mTextPositive);
        }
        if (!TextUtils.isEmpty(mTextNegative)) {
            textDialogNegative.setText(mTextNegative);
        } else {
            textDialogNegative.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTextNeutral)) {
            textDialogNeutral.setText(mTextNeutral);
        } else {
            textDialogNeutral.setVisibility(View.GONE);
        }

        textDialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                    dismiss();
                }
            }
        });

        textDialogNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a cancel listener is set, this click does not dismiss the dialog, so the
                // listener must close it; only without a listener does the negative button
                // dismiss.
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });

        textDialogNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The neutral button never dismisses the dialog itself; any closing is left to the
                // listener.
                if (onNeutralListener != null) {
                    onNeutralListener.onNeutral();
                }
            }
        });

    }

    /**
     * The title is only stored here; it reaches the view in onViewCreated, so it must be set
     * before the dialog is shown.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setText(String text) {
        this.mContent = text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnNeutralListener {
        void onNeutral();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnNeutralListener(OnNeutralListener onNeutralListener) {
        this.onNeutralListener = onNeutralListener;
    }

    public void setPositiveText(String textPositive) {
        this.mTextPositive = textPositive;
    }

    public void setNegativeText(String textNegative) {
        this.mTextNegative = textNegative;
    }

    public void setNeutralText(String textNeutral) {
        this.mTextNeutral = textNeutral;
    }

}
