/*
 * Carries a map point string, an address and a street through an Android Parcel.
 */
package com.raltedex.seallibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiResponseStr implements Parcelable {
    public String mapPoint;
    public String addr;
    public String street;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mapPoint, addr and street in that order; the Parcel constructor must read them in the
     * same order or the fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mapPoint);
        dest.writeString(this.addr);
        dest.writeString(this.street);
    }

    public PoiResponseStr() {
    }

    protected PoiResponseStr(Parcel in) {
        this.mapPoint = in.readString();
        this.addr = in.readString();
        this.street = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<PoiResponseStr> CREATOR = new Parcelable.Creator<PoiResponseStr>() {
        @Override
        public PoiResponseStr createFromParcel(Parcel source) {
            return new PoiResponseStr(source);
        }

        @Override
        public PoiResponseStr[] newArray(int size) {
            return new PoiResponseStr[size];
        }
    };
}
