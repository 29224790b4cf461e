// Stand-in for the dropwidget library's DropAdapter (com.heiko.dropwidget): written from the app's
// callers. A ListView adapter over DropBeanFlag items: one text row per item, the checked row marked;
// tapping a row checks it and tells the OnItemClickListener.
package com.heiko.dropwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

public class DropAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final Context context;
    private final List<? extends DropBeanFlag> items;
    private int checkedPosition;
    private OnItemClickListener onItemClickListener;

    public DropAdapter(Context context, List<? extends DropBeanFlag> items, int checkedPosition) {
        this.context = context;
        this.items = items;
        this.checkedPosition = checkedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DropBeanFlag getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = new CheckedTextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        }
        row.setText(getItem(position).getDropName());
        row.setChecked(position == checkedPosition);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            }
        });
        return row;
    }
}
