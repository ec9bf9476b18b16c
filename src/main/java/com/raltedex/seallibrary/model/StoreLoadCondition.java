/*
 * Query parameters for loading the shop list, built by chaining setters that each return this,
 * e.g. new StoreLoadCondition().setAreaId(areaId).setSort(1). Fields left unset stay 0 or null.
 * type decides what id refers to, and areaId and keyword narrow the list independently of it.
 */
package com.raltedex.seallibrary.model;

/**
 * 门店列表的加载条件, type 2技师 3服务(id 为对应 id).
 */
public class StoreLoadCondition {
    private int sort;
    private int areaId;
    private int type;
    private int id;
    private String keyword;
    private int isCollect;

    public int getSort() {
        return sort;
    }

    public StoreLoadCondition setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public int getAreaId() {
        return areaId;
    }

    public StoreLoadCondition setAreaId(int areaId) {
        this.areaId = areaId;
        return this;
    }

    public int getType() {
        return type;
    }

    public StoreLoadCondition setType(int type) {
        this.type = type;
        return this;
    }

    public int getId() {
        return id;
    }

    public StoreLoadCondition setId(int id) {
        this.id = id;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public StoreLoadCondition setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public StoreLoadCondition setIsCollect(int isCollect) {
        this.isCollect = isCollect;
        return this;
    }
}
