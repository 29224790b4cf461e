package com.renbenix.smart.bike.wheel;

/**
 * A district (county) of a CityBean.
 */
public class DistrictBean {

    public String name;
    public String adcode;

    public String getName() {
        return name;
    }
}
