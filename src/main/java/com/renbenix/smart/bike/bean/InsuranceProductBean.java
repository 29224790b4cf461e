/*
 * Models a paged list of insurance products read from JSON with Gson. The outer object holds a
 * totalElements count and a list of product entries, each with nested price and clause lists.
 * Product entries are adapter Items and can be parcelled, while price entries are Items only. The
 * parcel path carries just a product's scalar fields, so a product rebuilt from a parcel has
 * priceData, clauseData and the Object fields set to null.
 */
package com.renbenix.smart.bike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbenix.smart.bike.common.http.BaseResponse;
import com.fast.library.Adapter.multi.Item;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InsuranceProductBean extends BaseResponse {

    public int totalElements;
    public List<DataBean> data;

    public static InsuranceProductBean objectFromData(String str) {
        return new Gson().fromJson(str, InsuranceProductBean.class);
    }

    public static List<InsuranceProductBean> arrayInsuranceProductBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<InsuranceProductBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public static class DataBean implements Item, Parcelable {

        public int id;
        public String productName;
        public String companyName;
        public int onlinePayment;
        public int sales;
        public double insurancePrice = 0;
        public int insurancePeriod;
        /**
         * insuranceQuota is a float here but an int in PriceDataBean, so a fractional quota such
         * as 1.5 parses for a product but makes Gson throw for a price entry.
         */
        public float insuranceQuota;
        public String summaryUrl;
        public String priceId;
        public String clauseId;
        public int supportRenewal;
        public int renewalPeriod;
        public int liabilityPeriod;
        public int forehead;


        /**
         * These Object fields and both lists come only from JSON; neither the Parcel constructor
         * nor writeToParcel touches them.
         */
        public Object clauseName;
        public Object urlDetail;
        public Object clauseForbid;
        public Object priceForbid;
        public List<PriceDataBean> priceData;
        public List<ClauseDataBean> clauseData;

        /**
         * Reads the fifteen scalar fields in the exact order and type that writeToParcel writes
         * them: an int, two strings, two ints, a double, an int, a float, three strings and four
         * ints.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.productName = in.readString();
            this.companyName = in.readString();
            this.onlinePayment = in.readInt();
            this.sales = in.readInt();
            this.insurancePrice = in.readDouble();
            this.insurancePeriod = in.readInt();
            this.insuranceQuota = in.readFloat();
            this.summaryUrl = in.readString();
            this.priceId = in.readString();
            this.clauseId = in.readString();
            this.supportRenewal = in.readInt();
            this.renewalPeriod = in.readInt();
            this.liabilityPeriod = in.readInt();
            this.forehead = in.readInt();

        }

        /**
         * A new scalar field must be written here and read in the constructor at the same
         * position; a mismatch in order or in read method shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.productName);
            dest.writeString(this.companyName);
            dest.writeInt(this.onlinePayment);
            dest.writeInt(this.sales);
            dest.writeDouble(this.insurancePrice);
            dest.writeInt(this.insurancePeriod);
            dest.writeFloat(this.insuranceQuota);
            dest.writeString(this.summaryUrl);
            dest.writeString(this.priceId);
            dest.writeString(this.clauseId);
            dest.writeInt(this.supportRenewal);
            dest.writeInt(this.renewalPeriod);
            dest.writeInt(this.liabilityPeriod);
            dest.writeInt(this.forehead);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * With only the Parcel constructor declared, Gson allocates the entry without calling any
         * constructor, so the insurancePrice = 0 initializer does not run. The value is still 0,
         * because that is the double default.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {
            // The anonymous TypeToken subclass preserves ArrayList<DataBean>, so Gson knows the
            // element class.
            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Price option of a product; as an adapter Item, a product's priceData can feed a list
         * directly.
         */
        public static class PriceDataBean implements  Item{

            public int id;
            public int insuranceId;
            public double insurancePrice;
            public int insuranceQuota;
            public int insurancePeriod;
            public Object createTime;
            public Object updateTime;
            public Object deleted;
            public int forbid;

            public static PriceDataBean objectFromData(String str) {
                return new Gson().fromJson(str, PriceDataBean.class);
            }

            public static List<PriceDataBean> arrayPriceDataBeanFromData(String str) {
                Type listType = new TypeToken<ArrayList<PriceDataBean>>() {
                }.getType();
                return new Gson().fromJson(str, listType);
            }
        }

        /**
         * Clause entry, parsed from JSON only; it is neither an Item nor Parcelable.
         */
        public static class ClauseDataBean {

            public int id;
            public int insuranceId;
            public String urlDetail;
            public Object createTime;
            public Object updateTime;
            public Object deleted;
            public int forbid;
            public String clauseName;

            public static ClauseDataBean objectFromData(String str) {
                return new Gson().fromJson(str, ClauseDataBean.class);
            }

            public static List<ClauseDataBean> arrayClauseDataBeanFromData(String str) {
                Type listType = new TypeToken<ArrayList<ClauseDataBean>>() {
                }.getType();
                return new Gson().fromJson(str, listType);
            }
        }


    }
}
