/*
 * Adds a right-aligned image view to the title bar of an ActivityFrame and exposes it for click
 * handling and direct changes.
 */
package com.renbenix.smart.bike.helper;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renbenix.smart.bike.R;
import com.fast.frame.ActivityFrame;
import com.fast.library.tools.ViewTools;
import com.fast.library.utils.UIUtils;

public class TitleImageHelper {

    private ImageView ivTopImage;
    private RelativeLayout rlTitle;

    /**
     * Looks up rl_toolbar_top_title in the window's decor view, so the activity's content must
     * already be set and must include that bar. The inflated layout is added at the right edge at
     * full bar height, and each new helper adds another copy.
     */
    public TitleImageHelper(ActivityFrame activity) {
        Window window = activity.getWindow();
        rlTitle = (RelativeLayout) ViewTools.find(window.getDecorView(), R.id.rl_toolbar_top_title);
        View close = UIUtils.inflate(R.layout.title_right_image);
        ivTopImage = (ImageView) ViewTools.find(close, R.id.iv_right_top_image);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTitle.addView(close, lp);
        ivTopImage.setEnabled(true);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        if (ivTopImage != null) {
            ivTopImage.setOnClickListener(listener);
        }
    }

    public ImageView getImageView() {
        return ivTopImage;
    }

}
