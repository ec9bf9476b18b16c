/*
 * One saved address: text, door number, "lat,lng" map point and default flag.
 */
package com.raltedex.seallibrary.model;

/**
 * 用户常用地址.
 */
public class UserAddress {
    public int id;
    public String address;
    public String doorplate;
    public String mapPoint; //"lat,lng"
    public boolean isDefault;
}
