package com.renbenix.smart.bike.bean;

import com.heiko.dropwidget.DropBeanFlag;

/**
 * One entry of a drop-down list: an id chosen by the screen and the text shown.
 */
public class DropBean implements DropBeanFlag {

    private final int id;
    private final String name;

    public DropBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getDropName() {
        return name;
    }
}
