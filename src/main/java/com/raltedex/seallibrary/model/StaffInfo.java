/*
 * Technician profile from the server: identity, level, experience, ratings, sales, contact and
 * messaging ids, photos, personal details, share data and a collected flag.
 */
package com.raltedex.seallibrary.model;

import java.util.ArrayList;

/**
 * 技师信息.
 */
public class StaffInfo {
    public int id;
    public String name;
    public String avatar;
    public String levelIco;
    public String levelTitle;
    public String experience;
    public String introduction;
    public float professional;
    public float environment; //显示为守时
    public float communication;
    public int evalutionCount;
    public int saleCount;
    public String rate;
    public String mobile;
    public String targetId;
    public ArrayList<String> photo;
    public String grade;
    public String hobbies;
    public String constellation;
    public String bloodType;
    public String shareContent;
    public String url;
    public int isCollect;

    /**
     * Maps the integer flag, where 1 means collected and 0 or any other value does not.
     */
    public boolean isCollect() {
        return isCollect == 1;
    }
}
