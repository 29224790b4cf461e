// Stand-in for the com.fast framework's styled text helper: written from the app's callers.
package com.fast.library.span;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Joins the pieces into one text, each with its own style, and makes clickable pieces clickable.
 */
public class SpanTextUtils {

    public static void setText(TextView textView, SpanSetting setting) {
        setText(textView, Collections.singletonList(setting));
    }

    public static void setText(TextView textView, List<SpanSetting> settings) {
        if (textView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean clickable = false;
        for (int i = 0; i < settings.size(); i++) {
            final SpanSetting setting = settings.get(i);
            final int position = i;
            int start = builder.length();
            builder.append(setting.charSequence);
            int end = builder.length();
            if (setting.colorResId != 0) {
                int color = ContextCompat.getColor(textView.getContext(), setting.colorResId);
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (setting.fontSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(setting.fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (setting.bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (setting.onClickSpan != null) {
                clickable = true;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        setting.onClickSpan.onClick(widget, position);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the piece's own color, without link color or underline.
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(builder);
    }
}
