/*
 * Parcelable carrier for one trip. The three-argument constructor sets the tracker id and the time
 * range, and callers set the other public fields directly. The parcel constructor restores all
 * nine fields in exactly the order that writeToParcel writes them.
 */
package com.renbenix.smart.bike.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The trip a trip screen opens with.
 */
public class TripIntentBean implements Parcelable {

    public int gpsId;
    public int bikeId;
    /**
     * Milliseconds.
     */
    public long startTime;
    public long endTime;
    public String bikeSn;
    public String startLoc;
    public String endLoc;
    public int tripType;
    public int tripId;

    public TripIntentBean(int gpsId, long startTime, long endTime) {
        this.gpsId = gpsId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected TripIntentBean(Parcel in) {
        this.gpsId = in.readInt();
        this.bikeId = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.bikeSn = in.readString();
        this.startLoc = in.readString();
        this.endLoc = in.readString();
        this.tripType = in.readInt();
        this.tripId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the parcel constructor. Adding, removing or reordering a
        // field in only one of them shifts every later read, for example reading a long where an
        // int was written.
        dest.writeInt(this.gpsId);
        dest.writeInt(this.bikeId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.bikeSn);
        dest.writeString(this.startLoc);
        dest.writeString(this.endLoc);
        dest.writeInt(this.tripType);
        dest.writeInt(this.tripId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a parcel, such as an
     * intent's extras.
     */
    public static final Creator<TripIntentBean> CREATOR = new Creator<TripIntentBean>() {
        @Override
        public TripIntentBean createFromParcel(Parcel source) {
            return new TripIntentBean(source);
        }

        @Override
        public TripIntentBean[] newArray(int size) {
            return new TripIntentBean[size];
        }
    };
}
