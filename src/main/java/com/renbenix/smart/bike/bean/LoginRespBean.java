/*
 * Parses a login response whose data part carries a user id, a token and a list of home entries.
 * Gson handles the JSON, and Parcelable is used to hand the data part between Android components.
 * The parcel nests: DataBean writes its two scalars and then the home list, delegating each entry
 * to HomeListBean's writeToParcel and CREATOR. The outer LoginRespBean is not Parcelable, so only
 * its data field can be parcelled.
 */
package com.renbenix.smart.bike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbenix.smart.bike.common.http.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginRespBean extends BaseResponse {

    public DataBean data;

    public static LoginRespBean objectFromData(String str) {

        return new Gson().fromJson(str, LoginRespBean.class);
    }

    public static List<LoginRespBean> arrayLoginRespBeanFromData(String str) {

        // The anonymous subclass keeps the element type, so Gson yields LoginRespBean objects
        // rather than maps.
        Type listType = new TypeToken<ArrayList<LoginRespBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class DataBean implements Parcelable {

        public int userId;
        public String token;
        public List<HomeListBean> homeList;

        /**
         * Reads in this order: int userId, string token, then the typed list; writeToParcel must
         * keep the same sequence.
         */
        protected DataBean(Parcel in) {
            this.userId = in.readInt();
            this.token = in.readString();
            // Rebuilds each home entry through HomeListBean.CREATOR; a list written as null comes
            // back as null, not empty.
            this.homeList = in.createTypedArrayList(HomeListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.userId);
            dest.writeString(this.token);
            dest.writeTypedList(this.homeList);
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

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One home entry. Fourteen of its sixteen fields are parcelled; insuranceEndTime and
         * statusDefendv are Object fields filled only by Gson, and they are null after
         * unparcelling.
         */
        public static class HomeListBean implements Parcelable {

            public int gpsId;
            public int id;
            public String sn;
            public int batteryVoltage;
            public String frameCode;
            public String gpsCode;
            public int cityId;
            public String userDefinedName;
            public String place;
            public String gpsSatDB;
            public String simRssi;
            public int trace;
            public int warningMoveRadius;
            public int statusGsensor;

            public Object insuranceEndTime;
            public Object statusDefendv;

            /**
             * Reads int gpsId, int id, string sn, int batteryVoltage, strings frameCode and
             * gpsCode, int cityId, strings userDefinedName, place, gpsSatDB and simRssi, then ints
             * trace, warningMoveRadius and statusGsensor. Reading a string where an int was
             * written shifts every later value.
             */
            protected HomeListBean(Parcel in) {
                this.gpsId = in.readInt();
                this.id = in.readInt();
                this.sn = in.readString();
                this.batteryVoltage = in.readInt();
                this.frameCode = in.readString();
                this.gpsCode = in.readString();
                this.cityId = in.readInt();
                this.userDefinedName = in.readString();

                this.place = in.readString();
                this.gpsSatDB = in.readString();
                this.simRssi = in.readString();
                this.trace = in.readInt();
                this.warningMoveRadius = in.readInt();
                this.statusGsensor = in.readInt();
            }

            /**
             * Android finds this by its name, and it is also passed explicitly to
             * createTypedArrayList when DataBean is unparcelled.
             */
            public static final Creator<HomeListBean> CREATOR = new Creator<HomeListBean>() {
                @Override
                public HomeListBean createFromParcel(Parcel source) {
                    return new HomeListBean(source);
                }

                @Override
                public HomeListBean[] newArray(int size) {
                    return new HomeListBean[size];
                }
            };

            /**
             * HomeListBean has only the Parcel constructor, so Gson allocates it without running a
             * constructor, and missing keys leave fields null or 0.
             */
            public static HomeListBean objectFromData(String str) {

                return new Gson().fromJson(str, HomeListBean.class);
            }

            public static List<HomeListBean> arrayHomeListBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<HomeListBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Must keep the constructor's order; a new parcelled field goes at the same position
             * in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.gpsId);
                dest.writeInt(this.id);
                dest.writeString(this.sn);
                dest.writeInt(this.batteryVoltage);
                dest.writeString(this.frameCode);
                dest.writeString(this.gpsCode);
                dest.writeInt(this.cityId);
                dest.writeString(this.userDefinedName);

                dest.writeString(this.place);
                dest.writeString(this.gpsSatDB);
                dest.writeString(this.simRssi);
                dest.writeInt(this.trace);
                dest.writeInt(this.warningMoveRadius);
                dest.writeInt(this.statusGsensor);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
