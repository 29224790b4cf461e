/*
 * A NormalItem row that also carries an image reference, which HeadProvider loads.
 */
package com.renbenix.smart.bike.ui.item;

public class HeadimgItem extends NormalItem {

    public String img;

    public HeadimgItem(int id, String title, String img){
        super(id,title);
        this.img = img;

    }
}
