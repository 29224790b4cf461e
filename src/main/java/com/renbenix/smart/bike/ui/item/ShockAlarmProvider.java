/*
 * Binds the shake alarm row, drawing its switch image from item.isOpen. A tap reports the state at
 * tap time to the listener; the image is not flipped here, so the owner must update the item and
 * rebind to show a change.
 */
package com.renbenix.smart.bike.ui.item;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.renbenix.smart.bike.R;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;

public class ShockAlarmProvider extends ItemViewProvider<ShockAlarmItem> {
    public OnShakeBtnClickListener mOnShakeBtnClickListener;
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_normal_shock_alarm;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ShockAlarmItem item) {
        holder.setText(R.id.tv_bike_shock_alarm, item.title);
        ImageView shakeBtn = (ImageView) holder.getView(R.id.switch_bike_shock_alarm);
        if (item.isOpen) {
            shakeBtn.setImageResource(R.drawable.toggle_on);
        } else {
            shakeBtn.setImageResource(R.drawable.toggle_off_gray);
        }
        // The listener field is read at click time, so one set after binding still works; with
        // none set, taps do nothing.
        shakeBtn.setOnClickListener(v -> {
            if (mOnShakeBtnClickListener != null) {
                mOnShakeBtnClickListener.onClick(item.isOpen);
            }
        });
    }

    public void setmOnShakeBtnClickListener(OnShakeBtnClickListener onShakeBtnClickListener) {
        mOnShakeBtnClickListener = onShakeBtnClickListener;
    }

    public interface OnShakeBtnClickListener {
        void onClick(boolean isOpen);
    }
}
