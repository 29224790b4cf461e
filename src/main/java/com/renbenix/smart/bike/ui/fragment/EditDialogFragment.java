/*
 * Text-entry dialog whose texts, colors and callbacks come from an EditDialogData passed to show.
 * show stores that data and adds the fragment; onCreateView inflates the layout, and initView
 * applies the data and attaches the button handlers. Both buttons dismiss the dialog before
 * calling their listener, and confirm passes the trimmed input. The soft keyboard is raised on a
 * short delay.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renbenix.smart.bike.R;
import com.fast.library.tools.TaskEngine;
import com.fast.library.utils.KeyBoardUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.UIUtils;

import java.util.TimerTask;

public class EditDialogFragment extends DialogFragment {

    private EditText etText;
    private TextView tvTitle;
    private Button btnCancel;
    private Button btnConfirm;

    private EditDialogData mDialogData;

    public EditText getEtText() {
        return etText;
    }

    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * Only this overload sets mDialogData, so the inherited show yields a dialog with layout
     * defaults. The tag is the class's simple name, and commitAllowingStateLoss lets the call
     * succeed after the host's state has been saved.
     */
    public void show(FragmentManager fm, EditDialogData dialogData) {
        this.mDialogData = dialogData;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation because a window feature must be requested before the window's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_edit, container);
        initView(view);
        return view;
    }

    public void initView(View view) {
        etText = (EditText) view.findViewById(R.id.et_text);
        tvTitle = (TextView) view.findViewById(R.id.et_text_title_tip);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        // Without data, every view keeps its layout defaults, including the title's visibility,
        // and both buttons only dismiss.
        if (mDialogData != null) {
            // 0 marks a color as unset, since no resource id is 0; nonzero values are color
            // resource ids resolved through UIUtils.
            if (mDialogData.hintColor != 0) {
                etText.setHintTextColor(UIUtils.getColor(mDialogData.hintColor));
            }
            if (mDialogData.textColor != 0) {
                etText.setTextColor(UIUtils.getColor(mDialogData.textColor));
            }
            if (StringUtils.isNotEmpty(mDialogData.hintText)) {
                etText.setHint(mDialogData.hintText);
            }
            if (StringUtils.isNotEmpty(mDialogData.text)) {
                etText.setText(mDialogData.text);
                // Moves the cursor past the prefilled text, so "abc" puts it at index 3 and typing
                // appends.
                etText.setSelection(etText.getText().toString().length());
            }
            if (StringUtils.isNotEmpty(mDialogData.title)) {
                tvTitle.setText(mDialogData.title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an untitled dialog takes no space for the title.
                tvTitle.setVisibility(View.GONE);
            }
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogData != null && mDialogData.cancelListener != null) {
                    mDialogData.cancelListener.onClick(v);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDialogData != null && mDialogData.confirmListener != null) {
                    // The listener gets this fragment and the trimmed text, so "  hi " arrives as
                    // "hi" and blank input as an empty string.
                    mDialogData.confirmListener.confirm(EditDialogFragment.this, etText.getText().toString().trim());
                }
                // Runs after the listener and whether or not one was set.
                KeyBoardUtils.hiddenSoftInput(etText);
            }
        });
        // Show the keyboard shortly after the dialog appears
        TaskEngine.getInstance().schedule(new TimerTask() {
            @Override
            public void run() {
                KeyBoardUtils.showSoftInput(etText);
            }
        }, 200);
    }

    /**
     * Builder-style settings: each setter returns this so calls chain, and fields left unset stay
     * null or 0, which initView treats as keeping the layout default.
     */
    public static class EditDialogData {
        public String text;
        public String title;
        public String hintText;
        @ColorRes
        public int hintColor;
        @ColorRes
        public int textColor;
        public View.OnClickListener cancelListener;
        public OnConfirmListener confirmListener;

        public EditDialogData setHint(String hint) {
            this.hintText = hint;
            return this;
        }

        public EditDialogData setHintColor(@ColorRes int color) {
            this.hintColor = color;
            return this;
        }

        public EditDialogData setTextColor(@ColorRes int color) {
            this.textColor = color;
            return this;
        }

        public EditDialogData setText(String text) {
            this.text = text;
            return this;
        }

        public EditDialogData setTitle(String title) {
            this.title = title;
            return this;
        }

        public EditDialogData setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public EditDialogData setConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }
    }

    /**
     * Invoked after the dialog has been dismissed, with the fragment and the trimmed input.
     */
    public interface OnConfirmListener {
        void confirm(DialogFragment fragment, String text);
    }
}
