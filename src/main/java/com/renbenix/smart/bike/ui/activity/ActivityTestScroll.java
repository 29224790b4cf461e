/*
 * Test screen with a title bar, back button and immersion bar that gives its header image a
 * parallax effect. As the cover scroll view scrolls, a listener shifts the header image up by half
 * the vertical offset.
 */
package com.renbenix.smart.bike.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.view.CoverScrollView;
import com.fast.library.ui.ContentView;

import io.reactivex.annotations.Nullable;

@ContentView(R.layout.test_scroll)
public class ActivityTestScroll extends ActivityCommon {

    @Nullable
    @Bind(R.id.img_head)
    ImageView mIvHead;
    @Nullable
    @Bind(R.id.cover_scrollview)
    CoverScrollView mCoverScrollView;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "测试";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        // Looks the scroll view up directly rather than using the bound field, but the listener
        // reads mIvHead, so that field must be non-null by the first scroll event.
        CoverScrollView scrollView = (CoverScrollView) findViewById(R.id.cover_scrollview);
        // Parallax: the header moves at half the scroll speed
        scrollView.setonScrollViewListener(new CoverScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CoverScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Integer division truncates toward zero: y = 101 gives -50, so the image rises 50
                // px while the content moves 101.
                mIvHead.setTranslationY(-y / 2);
            }
        });

    }
}
