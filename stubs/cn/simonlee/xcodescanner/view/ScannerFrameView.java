// Stand-in for XCodeScanner's ScannerFrameView (cn.simonlee.xcodescanner.view): written from the app's
// callers. The scan window laid over the preview; its bounds are the scan area the app hands to the
// scanner. It draws corner marks at its edges and may hold child views.
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerFrameView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerFrameView(Context context) {
        this(context, null);
    }

    public ScannerFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setColor(0xFF00C853);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float len = Math.min(w, h) / 8f;
        float[] lines = {
                0, 0, len, 0, 0, 0, 0, len,
                w, 0, w - len, 0, w, 0, w, len,
                0, h, len, h, 0, h, 0, h - len,
                w, h, w - len, h, w, h, w, h - len};
        canvas.drawLines(lines, paint);
    }
}
