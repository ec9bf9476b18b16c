package com.raltedex.seallibrary.model;

/**
 * 地图兴趣点: id, title, address, location(lat, lng)
 */
public class MapPoi {

    /**
     * Null until assigned; check it before reading lat or lng.
     */
    public Location location;
    public String id;
    public String title;
    public String address;

    public static class Location {
        public double lat;
        public double lng;
    }
}
