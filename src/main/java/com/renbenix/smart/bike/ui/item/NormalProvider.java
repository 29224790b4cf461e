/*
 * Binds a NormalItem to item_normal_desc: the title is always set, and tv_desc gets the
 * description and is shown only when it is non-empty, otherwise gone, so a reused row can't show
 * stale text.
 */
package com.renbenix.smart.bike.ui.item;

import android.support.annotation.NonNull;

import com.renbenix.smart.bike.R;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.utils.StringUtils;

public class NormalProvider extends ItemViewProvider<NormalItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_normal_desc;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NormalItem item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setVisibleOrGone(R.id.tv_desc, StringUtils.isNotEmpty(item.desc));
        if (StringUtils.isNotEmpty(item.desc)){
            holder.setText(R.id.tv_desc, item.desc);
        }
    }
}
