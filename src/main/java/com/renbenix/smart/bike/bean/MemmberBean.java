/*
 * Parses a paged member list response with Gson into a totalElements count and member entries;
 * each entry is an adapter Item and can be parcelled. The parcel carries the twelve fields of an
 * entry typed int, long or String. The eleven Object fields are filled only from JSON and are null
 * after unparcelling.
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

public class MemmberBean extends BaseResponse {

    public int totalElements;
    public List<DataBean> data;

    public static MemmberBean objectFromData(String str) {
        return new Gson().fromJson(str, MemmberBean.class);
    }

    public static List<MemmberBean> arrayMemmberBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<MemmberBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public static class DataBean implements Item, Parcelable {

        public int id;
        public String userName;
        public String nickName;
        /**
         * A long holds values above the int maximum of 2147483647, which an int field would reject
         * during Gson parsing.
         */
        public long userPhone;
        public String address;
        public String cardNumber;
        public String membersTypeId;
        public int gender;
        public int authentication;
        public String userImg;
        public String userImgBehand;
        public int userId;
        /**
         * Object fields take the JSON's own shape: a number becomes a Double, text a String and an
         * object a map, so cast only after checking the type.
         */
        public Object membersLevel;
        public Object memberRecharge;
        public Object memberConsume;
        public Object memberIntegral;
        public Object memberSerial;
        public Object memberFlag;
        public Object memberCard;
        public Object payYear;
        public Object createTime;
        public Object updateTime;
        public Object expirationTime;

        /**
         * Reads must match writeToParcel in order and type: int, two strings, a long, three
         * strings, two ints, two strings, an int. Using readInt for userPhone would shift every
         * later field.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.userName = in.readString();
            this.nickName = in.readString();
            this.userPhone = in.readLong();
            this.address = in.readString();
            this.cardNumber = in.readString();
            this.membersTypeId = in.readString();
            this.gender = in.readInt();
            this.authentication = in.readInt();
            this.userImg = in.readString();
            this.userImgBehand = in.readString();
            this.userId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the contract that the constructor reads against; writeLong for
            // userPhone pairs with readLong there.
            dest.writeInt(this.id);
            dest.writeString(this.userName);
            dest.writeString(this.nickName);
            dest.writeLong(this.userPhone);
            dest.writeString(this.address);
            dest.writeString(this.cardNumber);
            dest.writeString(this.membersTypeId);
            dest.writeInt(this.gender);
            dest.writeInt(this.authentication);
            dest.writeString(this.userImg);
            dest.writeString(this.userImgBehand);
            dest.writeInt(this.userId);
        }

        /**
         * Android locates this public static field by name to rebuild entries from a parcel.
         */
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
         * Only the Parcel constructor exists, so Gson allocates the entry without a constructor;
         * absent keys leave fields null or 0.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {
            // The anonymous TypeToken keeps ArrayList<DataBean> at runtime, so the elements become
            // DataBean objects.
            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        }

        /**
         * Zero declares that no file descriptors are among the parcelled contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
