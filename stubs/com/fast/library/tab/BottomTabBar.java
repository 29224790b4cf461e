// Stand-in for the com.fast framework's bottom tab bar: written from the app's callers.
package com.fast.library.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * initFragmentorViewPager(pager).addTabItem(...)...setOnTabChangeListener(...).commit(): one tab
 * per page; a tap selects the page, and the selected page's tab shows its selected icon and color.
 */
public class BottomTabBar extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final List<TabItem> tabItems = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabChangeListener onTabChangeListener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomTabBar initFragmentorViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (onTabChangeListener != null) {
                    onTabChangeListener.onViewPagerSelected(position);
                }
            }
        });
        return this;
    }

    public BottomTabBar addTabItem(String name, Drawable selectedDrawable, Drawable normalDrawable) {
        tabItems.add(new TabItem(name, selectedDrawable, normalDrawable));
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
        return this;
    }

    /**
     * Builds the tabs and marks the current page's tab.
     */
    public void commit() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabItems.size(); i++) {
            final int position = i;
            TabItem item = tabItems.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            item.icon = new ImageView(getContext());
            int iconSize = (int) (24 * density);
            tab.addView(item.icon, new LayoutParams(iconSize, iconSize));
            item.text = new TextView(getContext());
            item.text.setText(item.name);
            item.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(item.text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, false);
                    }
                    if (onTabChangeListener != null) {
                        onTabChangeListener.onTabChange(position, v);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    private void select(int position) {
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            if (item.icon == null) {
                continue;
            }
            boolean selected = i == position;
            item.icon.setImageDrawable(selected ? item.selectedDrawable : item.normalDrawable);
            item.text.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private static class TabItem {
        final String name;
        final Drawable selectedDrawable;
        final Drawable normalDrawable;
        ImageView icon;
        TextView text;

        TabItem(String name, Drawable selectedDrawable, Drawable normalDrawable) {
            this.name = name;
            this.selectedDrawable = selectedDrawable;
            this.normalDrawable = normalDrawable;
        }
    }

    public interface OnTabChangeListener {
        void onTabChange(int position, View view);

        void onFragmentShow(Fragment fragment);

        void onViewPagerSelected(int position);
    }
}
