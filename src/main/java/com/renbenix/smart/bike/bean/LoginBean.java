/*
 * Holds a sign string, a row object and the inherited info and status values, and parcels all of
 * them except row.
 */
package com.renbenix.smart.bike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * 登录后返回的数据
 */
public class LoginBean extends BaseResponse implements Parcelable {

    public String sign;

    public RowBean row;

    /**
     * Reads sign, info, then status, in the order writeToParcel writes them; info and status are
     * inherited fields. row is not parcelled and stays null in the copy.
     */
    protected LoginBean(Parcel in) {
        this.sign = in.readString();
        this.info = in.readString();
        this.status = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sign);
        dest.writeString(this.info);
        dest.writeInt(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * give_red is private with accessors; Gson sets private fields directly, so it is still filled
     * from JSON.
     */
    public static class RowBean {
        private int give_red;

        public int getGive_red() {
            return give_red;
        }

        public void setGive_red(int give_red) {
            this.give_red = give_red;
        }
    }

    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel source) {
            return new LoginBean(source);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };
}
