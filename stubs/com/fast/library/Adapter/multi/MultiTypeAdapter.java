// Stand-in for the com.fast framework's multi-type RecyclerView adapter: written from the app's callers.
package com.fast.library.Adapter.multi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item is drawn by the provider registered for its class (or the nearest registered
 * superclass).
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiItemViewHolder> {

    private List<T> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewProvider> providers = new ArrayList<>();

    public MultiTypeAdapter(List<T> items) {
        this.items = items;
    }

    public void register(Class<?> clazz, ItemViewProvider provider) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(clazz);
            providers.add(provider);
        }
    }

    public List<T> getData() {
        return items;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void refresh(List<T> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Appends the given items to the shown list.
     */
    public void addAll(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        if (index < 0) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isAssignableFrom(clazz)) {
                    return i;
                }
            }
            throw new IllegalStateException("No ItemViewProvider registered for " + clazz.getName());
        }
        return index;
    }

    @Override
    public MultiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(MultiItemViewHolder holder, int position) {
        providers.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position));
    }
}
