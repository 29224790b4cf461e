/*
 * Forwards each scroll change of the ScrollView to one optional listener, after the framework has
 * handled it; setting a listener replaces the previous one, and null stops the reports.
 */
package com.renbenix.smart.bike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener.
 */
public class CoverScrollView extends ScrollView {

    /**
     * Gets the view itself along with the new and previous scroll offsets, so one listener can
     * serve several views.
     */
    public interface ScrollViewListener {
        void onScrollChanged(CoverScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public CoverScrollView(Context context) {
        super(context);
    }

    public CoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setonScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Null until setonScrollViewListener runs, so earlier scrolls go unreported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
