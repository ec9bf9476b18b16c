/*
 * One area within a city: numeric id and display name, listed in CityInfo.areas.
 */
package com.raltedex.seallibrary.model;

public class AreaInfo {
    public int id;
    public String name;
}
