/*
 * Describes one advertisement or recommendation slot with an id, a type code, a name, an image and
 * a string argument.
 */
package com.raltedex.seallibrary.model;

/**
 * "id":1176,"type":2,"name":"","image":"...","arg
 */
public class AdvInfo {
    public int id;
    public int type; //1店铺详情 2产品详情 3技师详情 4文章详情 5web url 6活动详情
    public String name;
    public String image;
    public String arg;

    /**
     * These constants name the type codes listed beside the type field, so compare type against
     * them rather than against raw numbers.
     */
    public final static int STORE_DETAIL = 1;
    public final static int PRODUCT_DETAIL = 2;
    public final static int TECHNICIAN_DETAIL = 3;
    public final static int ARTICLE = 4;
    public final static int WEB_URL = 5;
    public final static int ACTIVITY_DETAIL = 6;
}
