// Stand-in for the city picker library's CityConfig (com.lljjcoder.citywheel): written from the app's
// callers. The picker settings built by CityConfig.Builder, read back through the getters.
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String title;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final boolean cityCyclic;

    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.defaultProvinceName = builder.province;
        this.defaultCityName = builder.city;
        this.cityCyclic = builder.cityCyclic;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public static class Builder {
        private String title;
        private String province;
        private String city;
        private boolean cityCyclic = true;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
