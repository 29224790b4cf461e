package com.renbenix.smart.bike.wheel;

import java.util.List;

/**
 * A city of a ProvinceBean, with its districts.
 */
public class CityBean {

    public String name;
    public String adcode;
    public List<DistrictBean> cityList;

    public String getName() {
        return name;
    }
}
