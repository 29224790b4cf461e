// Stand-in for the com.fast framework's styled text piece: written from the app's callers.
package com.fast.library.span;

import android.view.View;

/**
 * A run of text with an optional color (resource id), size (sp), bold and click action.
 */
public class SpanSetting {

    CharSequence charSequence = "";
    int colorResId;
    int fontSize;
    boolean bold;
    OnClickSpan onClickSpan;

    public SpanSetting setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
        return this;
    }

    public SpanSetting setColor(int colorResId) {
        this.colorResId = colorResId;
        return this;
    }

    public SpanSetting setFontSize(int fontSizeSp) {
        this.fontSize = fontSizeSp;
        return this;
    }

    public SpanSetting setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public SpanSetting setOnClickSpan(OnClickSpan onClickSpan) {
        this.onClickSpan = onClickSpan;
        return this;
    }

    public interface OnClickSpan {
        /**
         * @param position the piece's index in the list given to SpanTextUtils.setText
         */
        void onClick(View view, int position);
    }
}
