/*
 * A map point with address parts and latitude/longitude strings that can travel in an Android
 * Parcel. Only lat and lng are written and read back, in that order, so a parceled copy has every
 * other field null.
 */
package com.raltedex.seallibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMapPoint implements Parcelable {

    public String streetNo;
    public String town;
    public String street;
    public String lng;
    public String city;
    public String village;
    public String district;
    public String lat;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lat);
        dest.writeString(this.lng);
    }

    public LocalMapPoint() {
    }

    /**
     * Reads in the same order that writeToParcel writes; swapping either side would exchange lat
     * and lng.
     */
    protected LocalMapPoint(Parcel in) {
        this.lat = in.readString();
        this.lng = in.readString();
    }

    public static final Parcelable.Creator<LocalMapPoint> CREATOR = new Parcelable.Creator<LocalMapPoint>() {
        @Override
        public LocalMapPoint createFromParcel(Parcel source) {
            return new LocalMapPoint(source);
        }

        @Override
        public LocalMapPoint[] newArray(int size) {
            return new LocalMapPoint[size];
        }
    };
}
