// Stand-in for the loading library's LoadingView (com.yanzhenjie.loading): written from the app's
// callers (the app's DefineLoadView, and recyclerview-swipe's DefaultLoadMoreView, which calls
// setCircleColors(int, int, int)). Three dots in the given colours; while shown, the highlighted dot
// steps from one to the next.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private static final long STEP_MILLIS = 300;

    private final int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF888888};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int highlighted;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 4f;
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, i == highlighted ? radius * 1.5f : radius, paint);
        }
        removeCallbacks(next);
        if (isShown()) {
            postDelayed(next, STEP_MILLIS);
        }
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            highlighted = (highlighted + 1) % colors.length;
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
