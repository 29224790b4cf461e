package com.renbenix.smart.bike.wheel;

import java.util.List;

/**
 * A province of the city list (Area/getCityList): a JSON array of
 * {name, adcode, cityList: [{name, adcode, cityList: [{name, adcode}]}]}.
 */
public class ProvinceBean {

    public String name;
    public String adcode;
    public List<CityBean> cityList;

    public String getName() {
        return name;
    }
}
