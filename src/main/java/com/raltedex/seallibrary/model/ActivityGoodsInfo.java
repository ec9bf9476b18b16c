/*
 * Holds one activity product record as public fields: identifiers, a nested ActivityInfo, text and
 * images, several price figures, service time and headcount, status and sort codes, and integer
 * create and update times. There is no logic, and every field starts at its Java default until
 * assigned.
 */
package com.raltedex.seallibrary.model;

/**
 * 活动商品
 */
public class ActivityGoodsInfo {
    public int id;
    public int activityId;
    public ActivityInfo activity;
    public int sellerId;
    public String name;
    public String images;
    public int cateId;
    public int catePid;
    public String brief;
    public int makeType;
    public String notice;
    public double price;
    public double subsidyPrice;
    public double shoppingSpreePrice;
    public double marketPrice;
    public String functionExplain;
    public int serverAllTime;
    public int servicePeople;
    public int status;
    public int fitSkinId;
    public int sort;
    public int salesVolume;
    public int saleStatus;
    public String auditResults;
    public int pushMoneyWay;
    public int createTime;
    public int updateTime;
}
