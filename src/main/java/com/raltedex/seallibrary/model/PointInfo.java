/*
 * Read-only map point with coordinates and an address; no constructor or setter assigns them, so
 * only deserialization fills them.
 */
package com.raltedex.seallibrary.model;

/**
 * 地图点, x 纬度, y 经度.
 */
public class PointInfo {
    private double x;
    private double y;
    private String address;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getAddress() {
        return address;
    }
}
