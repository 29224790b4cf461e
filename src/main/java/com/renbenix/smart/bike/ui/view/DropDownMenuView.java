/*
 * Builds and shows a focusable popup list below an anchor in one static call. Its size comes from
 * the screen's pixel metrics and its rows from a DropAdapter marked at checkedPosition. A tap is
 * forwarded before the popup closes itself, and the dismiss listener runs however the popup
 * closes.
 */
package com.renbenix.smart.bike.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.heiko.dropwidget.DropAdapter;
import com.heiko.dropwidget.DropBeanFlag;

import java.util.List;

/**
 * The pick list that drops down under a view: widthRatio of the screen wide, at most
 * heightRatio of the screen high. A tap reports the position and closes the list.
 */
public class DropDownMenuView extends PopupWindow {

    /**
     * Private, so popups are only made by showCustom; the true argument makes the popup focusable.
     */
    private DropDownMenuView(View contentView, int width) {
        super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static void showCustom(Context context, List<? extends DropBeanFlag> items,
                                  float widthRatio, float heightRatio, View anchor,
                                  int checkedPosition,
                                  final DropAdapter.OnItemClickListener onItemClickListener,
                                  PopupWindow.OnDismissListener onDismissListener) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a 1920-pixel-high screen with heightRatio 0.5 caps the list at 960 pixels.
        final int maxHeight = (int) (metrics.heightPixels * heightRatio);
        ListView listView = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Swaps the parent's height spec for AT_MOST maxHeight, so a short list wraps its
                // rows and a long one stops at the cap and scrolls.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        DropAdapter adapter = new DropAdapter(context, items, checkedPosition);
        listView.setAdapter(adapter);

        final DropDownMenuView menu = new DropDownMenuView(listView, (int) (metrics.widthPixels * widthRatio));
        adapter.setOnItemClickListener(new DropAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, position);
                }
                // Called even with no listener, so every tap closes the list.
                menu.dismiss();
            }
        });
        menu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        menu.setOutsideTouchable(true);
        menu.setOnDismissListener(onDismissListener);
        menu.showAsDropDown(anchor);
    }
}
