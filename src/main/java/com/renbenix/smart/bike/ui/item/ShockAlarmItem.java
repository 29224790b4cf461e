/*
 * A NormalItem row holding the shake alarm switch state for ShockAlarmProvider.
 */
package com.renbenix.smart.bike.ui.item;

public class ShockAlarmItem extends NormalItem {

    public boolean isOpen;

    public ShockAlarmItem(int id ,String title, boolean isOpen) {
        super(id ,title);
        this.isOpen = isOpen;
    }
}
