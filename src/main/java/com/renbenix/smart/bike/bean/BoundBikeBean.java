package com.renbenix.smart.bike.bean;

import com.fast.library.Adapter.multi.Item;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * The bikes bound to the user.
 */
public class BoundBikeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean implements Item {
            public int id;
            public int gpsId;
            public String gpsCode;
            public String userDefinedName;
            /**
             * Millivolts.
             */
            public int batteryVoltage;
            /**
             * 1 tracking on.
             */
            public int trace;
            /**
             * 1 fortified.
             */
            public int statusDefend;
            public String productPicture;
            public String productBrand;
            public String productModel;
            /**
             * Set to 1 locally when the row is ticked for unbinding.
             */
            public int checked;
        }
    }
}
