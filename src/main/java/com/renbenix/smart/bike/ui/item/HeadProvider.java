/*
 * Binds a HeadimgItem to the item_normal_head layout, putting its title into tv_title and handing
 * its img reference to GlideLoader to load into civ_header.
 */
package com.renbenix.smart.bike.ui.item;

import android.support.annotation.NonNull;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.utils.GlideLoader;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;

public class HeadProvider extends ItemViewProvider<HeadimgItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_normal_head;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull HeadimgItem item) {
        holder.setText(R.id.tv_title, item.title);
        GlideLoader.into(holder.getImageView(R.id.civ_header), item.img);
    }
}
