/*
 * A city with its id, name and areas, used by ConfigInfo for defaultCity and province.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

public class CityInfo {
    public int id;
    public String name;
    public List<AreaInfo> areas;
}
