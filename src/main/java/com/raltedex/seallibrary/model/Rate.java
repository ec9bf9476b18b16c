/*
 * One review as the server returns it: reviewer avatar and name, text, creation time, reviewed
 * goods, reply and images, exposed only through getters with no setters, so only deserialization
 * fills it.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

/**
 * 单条评价.
 */
public class Rate {
    private int id;
    private String avatar;
    private String userName;
    private String content;
    private String createTime;
    private String goodsName;
    private String reply;
    /**
     * Nothing initialises the list, so it stays null when the response omits images.
     */
    private List<String> images;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getReply() {
        return reply;
    }

    public List<String> getImages() {
        return images;
    }
}
