/*
 * Backend answer listing bike brands. Each brand row holds its name and the models under it, and
 * each model row holds its name and numeric id. Both row types implement Item, so either can serve
 * as a row of the library's multi-type adapter.
 */
package com.renbenix.smart.bike.bean;

import com.fast.library.Adapter.multi.Item;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * Bike brands, each with its models.
 */
public class BikeBrandType extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean implements Item {
            public String productBrand;
            public List<ModelListBean> modelList;

            public static class ModelListBean implements Item {
                public String productModel;
                public int id;
            }
        }
    }
}
