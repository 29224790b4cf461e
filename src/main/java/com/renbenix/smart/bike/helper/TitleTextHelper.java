/*
 * Adds a right-aligned text view to the title bar of an ActivityFrame and exposes it for click
 * handling and text changes.
 */
package com.renbenix.smart.bike.helper;

import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.smart.bike.R;
import com.fast.frame.ActivityFrame;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.UIUtils;

public class TitleTextHelper {
    private TextView tvContent;
    private RelativeLayout rlTitle;

    /**
     * Finds rl_toolbar_top_title in the decor view, so the activity's layout must already be set
     * and contain that bar. The text is found inside the inflated layout before it is attached at
     * the right edge, and each new helper adds another copy.
     */
    public TitleTextHelper(ActivityFrame activity) {
        Window window = activity.getWindow();
        rlTitle = (RelativeLayout) ViewTools.find(window.getDecorView(), R.id.rl_toolbar_top_title);
        View right = UIUtils.inflate(R.layout.title_right_text);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvContent = (TextView) ViewTools.find(right, R.id.rb_content);
        rlTitle.addView(right, lp);
        tvContent.setEnabled(true);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        if (tvContent != null) {
            tvContent.setOnClickListener(listener);
        }
    }

    public TextView getTitleView() {
        return tvContent;
    }

}
