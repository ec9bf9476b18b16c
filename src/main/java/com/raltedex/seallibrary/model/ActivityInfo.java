/*
 * Holds one activity's public fields: type, name, brief, image, sort order, integer start and end
 * times, remaining-time strings and status codes.
 */
package com.raltedex.seallibrary.model;

/**
 * 活动内容
 */
public class ActivityInfo {
    public int id;
    public int type;
    public String name;
    public String brief;
    public String image;
    public int sort;
    public int startTime;
    public int endTime;
    public String surplusTime;
    public String surplusTimeFuture;
    public int timeStatus;
    public int status;
    public int createTime;
}
