/*
 * Carries a server response holding a url string and a list of bike entries, built from JSON with
 * Gson and passed between Android components as a Parcelable. Each nested DataBean entry is also
 * an adapter Item, so the list can go straight to a multi-type list adapter. Gson fills the public
 * fields by matching each JSON key to a field of exactly the same name. The Parcel path writes and
 * reads by position, so both the field names and the write/read order are contracts. The outer
 * parcel delegates each entry to DataBean's own writeToParcel and CREATOR.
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

public class IndexBean extends BaseResponse implements Parcelable {
    public String url;
    public List<DataBean> data;

    /**
     * A Parcel has no field names, so reads must follow writeToParcel exactly: url, then the data
     * list.
     */
    protected IndexBean(Parcel in) {
        this.url = in.readString();
        // createTypedArrayList rebuilds each entry through DataBean.CREATOR; a list written as
        // null comes back as null rather than as an empty list.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }


    /**
     * Only url and data are written here, so any other state this object carries is left at its
     * default in a copy rebuilt from the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Writes the list size and then each entry through DataBean.writeToParcel, so any change
        // to DataBean's parcel layout changes this parcel too.
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One bike entry. Every value except is_owners is a String, so numbers such as lat, lng, gdlat
     * and gdlng arrive as text that callers must parse; Gson accepts a JSON number for a String
     * field and stores its text.
     */
    public static class DataBean implements Item, Parcelable {
        public String bike_type_id;
        public String add_time;
        public String insure_end_date;
        public String id;
        public String bike_sn;
        public String kwh;
        public String last_gsm_time;
        public String gps_signal;
        public String speed;
        public String area_id;
        public String bigarea_id;
        public String lat;
        public String device_id;
        public String lng;
        public String city_id;
        public String pant_status;
        public String province_id;
        public String bike_name;
        public String voltage;
        public String zkt_ipv;
        public String gdlng;
        public String gdlat;
        public String endurance;
        public String lock_status;
        public String bike_img;
        public String mobile;
        public String bike_status;
        public String gsm_signal;
        public String user_id;
        public String last_gps_time;
        public String last_true_gps_time;
        public String carframe_sn;
        /**
         * The only non-String field, and the first value written to the parcel, ahead of the 39
         * strings.
         */
        public int is_owners;
        public String motor_sn;
        public String type_name;
        public String plate_number;
        public String label_model;
        public String bike_color;
        public String voltage_msg;
        public String address;

        /**
         * Reads start with the int is_owners, then 39 strings, in exactly the order writeToParcel
         * writes them. Reordering a line, or adding a field on one side only, shifts every later
         * value into the wrong field without any error.
         */
        protected DataBean(Parcel in) {
            this.is_owners = in.readInt();
            this.insure_end_date = in.readString();
            this.id = in.readString();
            this.bike_sn = in.readString();
            this.user_id = in.readString();
            this.bike_name = in.readString();
            this.bike_type_id = in.readString();
            this.carframe_sn = in.readString();
            this.motor_sn = in.readString();
            this.zkt_ipv = in.readString();
            this.bike_status = in.readString();
            this.lock_status = in.readString();
            this.voltage = in.readString();
            this.kwh = in.readString();
            this.endurance = in.readString();
            this.lng = in.readString();
            this.lat = in.readString();
            this.gps_signal = in.readString();
            this.gsm_signal = in.readString();
            this.last_gps_time = in.readString();
            this.last_true_gps_time = in.readString();
            this.last_gsm_time = in.readString();
            this.bigarea_id = in.readString();
            this.province_id = in.readString();
            this.city_id = in.readString();
            this.area_id = in.readString();
            this.add_time = in.readString();
            this.gdlng = in.readString();
            this.gdlat = in.readString();
            this.device_id = in.readString();
            this.speed = in.readString();
            this.pant_status = in.readString();
            this.label_model = in.readString();
            this.plate_number = in.readString();
            this.type_name = in.readString();
            this.bike_color = in.readString();
            this.bike_img = in.readString();
            this.voltage_msg = in.readString();
            this.address = in.readString();
            this.mobile = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the DataBean(Parcel) constructor: is_owners as an int first,
            // then insure_end_date through mobile as strings in this same sequence. The sequence
            // differs from the field declaration order, so a new field has to go at the same
            // position on both sides rather than where it is declared.
            dest.writeInt(this.is_owners);
            dest.writeString(this.insure_end_date);
            dest.writeString(this.id);
            dest.writeString(this.bike_sn);
            dest.writeString(this.user_id);
            dest.writeString(this.bike_name);
            dest.writeString(this.bike_type_id);
            dest.writeString(this.carframe_sn);
            dest.writeString(this.motor_sn);
            dest.writeString(this.zkt_ipv);
            dest.writeString(this.bike_status);
            dest.writeString(this.lock_status);
            dest.writeString(this.voltage);
            dest.writeString(this.kwh);
            dest.writeString(this.endurance);
            dest.writeString(this.lng);
            dest.writeString(this.lat);
            dest.writeString(this.gps_signal);
            dest.writeString(this.gsm_signal);
            dest.writeString(this.last_gps_time);
            dest.writeString(this.last_true_gps_time);
            dest.writeString(this.last_gsm_time);
            dest.writeString(this.bigarea_id);
            dest.writeString(this.province_id);
            dest.writeString(this.city_id);
            dest.writeString(this.area_id);
            dest.writeString(this.add_time);
            dest.writeString(this.gdlng);
            dest.writeString(this.gdlat);
            dest.writeString(this.device_id);
            dest.writeString(this.speed);
            dest.writeString(this.pant_status);
            dest.writeString(this.label_model);
            dest.writeString(this.plate_number);
            dest.writeString(this.type_name);
            dest.writeString(this.bike_color);
            dest.writeString(this.bike_img);
            dest.writeString(this.voltage_msg);
            dest.writeString(this.address);
            dest.writeString(this.mobile);
        }

        /**
         * Android looks up this public static field by the name CREATOR when unparcelling, and the
         * IndexBean constructor passes it to createTypedArrayList to rebuild each entry.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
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
         * DataBean declares only the Parcel constructor, so Gson cannot call a no-argument one and
         * allocates the object without running any constructor; keys missing from the JSON leave
         * fields null or 0.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<DataBean> at
            // runtime. With a plain class instead, Gson would not know the element type and would
            // fill the list with maps rather than DataBean objects.
            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Parses a whole response; the nested data array becomes DataBean objects because the declared
     * type List<DataBean> tells Gson the element class.
     */
    public static IndexBean objectFromData(String str) {
        return new Gson().fromJson(str, IndexBean.class);
    }

    public static List<IndexBean> arrayIndexBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<IndexBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Lets Android rebuild an IndexBean from a parcel, for example when one is read back from a
     * Bundle.
     */
    public static final Creator<IndexBean> CREATOR = new Creator<IndexBean>() {
        @Override
        public IndexBean createFromParcel(Parcel source) {
            return new IndexBean(source);
        }

        @Override
        public IndexBean[] newArray(int size) {
            return new IndexBean[size];
        }
    };
}
