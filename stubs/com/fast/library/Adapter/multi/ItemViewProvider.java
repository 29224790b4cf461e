// Stand-in for the com.fast framework's row provider of MultiTypeAdapter: written from the app's callers.
package com.fast.library.Adapter.multi;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A provider inflates getItemLayoutId() for the rows of its item class and fills them in convert;
 * with an OnItemClickListener set, a click on a row reports its position and item.
 */
public abstract class ItemViewProvider<T> {

    private OnItemClickListener<? super T> onItemClickListener;

    protected abstract int getItemLayoutId();

    protected abstract void convert(@NonNull MultiItemViewHolder holder, @NonNull T item);

    public void setOnItemClickListener(OnItemClickListener<? super T> listener) {
        this.onItemClickListener = listener;
    }

    MultiItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MultiItemViewHolder(inflater.inflate(getItemLayoutId(), parent, false));
    }

    void onBindViewHolder(final MultiItemViewHolder holder, final T item) {
        convert(holder, item);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            });
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
