/*
 * Callback that receives a BikeBean when a bike is clicked.
 */
package com.renbenix.smart.bike.ui.listeners;

import com.renbenix.smart.bike.bean.BikeBean;

public interface OnBikeClickListener {
    void clickBike(BikeBean bikeBean);
}
