package com.renbenix.smart.bike.wheel;

/**
 * 地址选择回调
 *
 */
public abstract class OnCityItemClickListener {
    /**
     * 选中地址后被调用
     *
     * @param province 省份
     * @param city     市
     * @param district 县/区
     */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    /**
     * 取消选择后被调用
     */
    public void onCancel() {
    }
}
