/*
 * Callback that receives the BikeInfo of a clicked point.
 */
package com.renbenix.smart.bike.ui.listeners;

import com.renbenix.smart.bike.bean.BikeInfo;

public interface OnPointClickListener {
    void clickPoint(BikeInfo bikeInfo);
}
