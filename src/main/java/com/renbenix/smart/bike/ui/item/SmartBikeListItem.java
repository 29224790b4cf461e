/*
 * List entry for a bike with name, sn and img; any field a constructor omits stays null.
 */
package com.renbenix.smart.bike.ui.item;

import com.fast.library.Adapter.multi.Item;

public class SmartBikeListItem implements Item {

    public String name;
    public String sn;
    public String img;

    public SmartBikeListItem() {
    }

    public SmartBikeListItem(String name, String sn) {
        this.name = name;
        this.sn = sn;
    }

    public SmartBikeListItem(String name, String sn, String img) {
        this.name = name;
        this.sn = sn;
        this.img = img;
    }
}
