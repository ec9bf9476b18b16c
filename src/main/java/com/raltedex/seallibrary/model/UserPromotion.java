package com.raltedex.seallibrary.model;

/**
 * 优惠券.
 */
public class UserPromotion {
    public int id;
    public String name;
    public String type; //"money" 现金券, "offset" 抵用券
    public double money;
    public String expireTimeStr;
}
