/*
 * Query parameters for loading the technician list. Each setter returns this, so a query is built
 * in one chain, e.g. new StaffListLoadCondition().setType(1).setId(shopId).setSort(0). Any field
 * never set stays 0 or null. type says what id refers to, and goodsId is kept separately from id.
 * isCollect is an integer flag passed as it is.
 */
package com.raltedex.seallibrary.model;

/**
 * 技师列表的加载条件, type 1门店 3服务(id 为对应 id).
 */
public class StaffListLoadCondition {
    private int type;
    private int id;
    private int sort;
    private String keyword;
    private int isCollect;
    private int goodsId;

    public int getType() {
        return type;
    }

    public StaffListLoadCondition setType(int type) {
        this.type = type;
        return this;
    }

    public int getId() {
        return id;
    }

    public StaffListLoadCondition setId(int id) {
        this.id = id;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public StaffListLoadCondition setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public StaffListLoadCondition setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public StaffListLoadCondition setIsCollect(int isCollect) {
        this.isCollect = isCollect;
        return this;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public StaffListLoadCondition setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }
}
