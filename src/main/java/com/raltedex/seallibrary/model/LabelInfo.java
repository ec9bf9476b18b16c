/*
 * A menu label with an id, a name and an image string, plus an optional drawable resource id; the
 * setters chain by returning this.
 */
package com.raltedex.seallibrary.model;

import android.support.annotation.DrawableRes;

/**
 * "id":1,"name":"    label","image":"..."
 */
public class LabelInfo {
    public static final int MORE_ID = 1; //"更多" id为1
    public int id;
    public String name;
    public String image;

    @DrawableRes
    public int imageResId;

    public LabelInfo setName(String name) {
        this.name = name;
        return this;
    }

    public LabelInfo setImage(String image) {
        this.image = image;
        return this;
    }

    public LabelInfo setId(int id) {
        this.id = id;
        return this;
    }

    public LabelInfo setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
