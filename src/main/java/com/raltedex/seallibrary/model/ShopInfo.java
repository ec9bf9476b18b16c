/*
 * Shop details as sent by the server. Implementing Parcelable lets a shop travel in an Intent.
 * Only three fields go through the parcel, so every other field arrives at 0, null or false on the
 * receiving side.
 */
package com.raltedex.seallibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 门店信息.
 */
public class ShopInfo implements Parcelable {
    public int id;
    public String name;
    public String logo;
    public String sign;
    public String image;
    public boolean isAudited;
    public int useCount;
    public float professional;
    public float environment;
    public float communication;
    public String address;
    public String mapPoint; //"lat,lng"
    public int evalutionCount;
    public String rate;
    public String detail;
    public String supportService;
    public List<String> photo;
    public String mobile;
    public String targetId;
    public int isCollect;
    public String shareContent;
    public String url;

    public ShopInfo() {
    }

    /**
     * Only name, address and mapPoint go through the parcel (read by the map screen).
     */
    protected ShopInfo(Parcel in) {
        // Must read in the same order writeToParcel writes; swapping one side would silently
        // exchange name, address and mapPoint.
        this.name = in.readString();
        this.address = in.readString();
        this.mapPoint = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.mapPoint);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild a ShopInfo from a parcel
     * or to size arrays of them.
     */
    public static final Parcelable.Creator<ShopInfo> CREATOR = new Parcelable.Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
