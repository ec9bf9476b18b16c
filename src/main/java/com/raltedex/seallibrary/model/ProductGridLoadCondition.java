/*
 * Holds the filters and sort order for loading a product grid, changed through chained setters.
 * type and serviceType start at -1 and sort starts at SORT_DEF. resetCondition puts only sort and
 * serviceType back to those starting values, while type, id, keyword, the collect flag, the
 * activity id and the first-load flag are kept.
 */
package com.raltedex.seallibrary.model;

/**
 * 产品网格的加载条件
 */
public class ProductGridLoadCondition {
    public static final int TYPE_STORE = 1;
    public static final int TYPE_TECHNICIAN = 2;
    public static final int TYPE_LABEL = 3;
    public static final int TYPE_CLASS = 4;

    /**
     * Sort codes for setSort; SORT_DEF (0) is also the value that resetCondition restores.
     */
    public static final int SORT_DEF = 0;
    public static final int SORT_SALES_DES = 1;
    public static final int SORT_SALES_ASC = 2;
    public static final int SORT_PRICE_ASC = 3;
    public static final int SORT_PRICE_DES = 4;
    public static final int SORT_FILTRATE = 5;   //筛选，用于搜索

    /**
     * Service type codes matching those in ProductInfo; -1, used as the initial and reset value,
     * is outside this set.
     */
    public static final int SERVICE_TYPE_ALL = 0;
    public static final int SERVICE_TYPE_TO_DOOR = 1;
    public static final int SERVICE_TYPE_TO_STORE = 2;
    /**
     * 类型: 1门店(type=1 有id, sort)2技师(type=2 有id, sort)3标签(type=3 有id, sort)4分类(type=4)(这里不需要管id, 因为分类先前选择后会将最新的分类数组设置给GoodsCategoryNav)
     */
    private int type = -1;
    private int id = 0;
    private int sort = SORT_DEF;
    private int serviceType = -1;
    private String keyword;
    /**
     * Starts false; only setLoadAtFirst changes it.
     */
    private boolean loadAtFirst = false;
    /**
     * isCollect and activityId are plain ints that start at 0 and are never touched by
     * resetCondition.
     */
    private int isCollect;
    private int activityId;

    /**
     * 是否是第一次加载
     */
    public boolean isLoadAtFirst() {
        return loadAtFirst;
    }

    public ProductGridLoadCondition setLoadAtFirst(boolean loadAtFirst) {
        this.loadAtFirst = loadAtFirst;
        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * 此条件是全局的
     */
    public ProductGridLoadCondition setType(int type) {
        this.type = type;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * 此条件要根据scrollTabEntry来确定是否有效
     */
    public ProductGridLoadCondition setId(int id) {
        this.id = id;
        return this;
    }

    public int getSort() {
        return sort;
    }

    /**
     * 此条件要根据scrollTabEntry来确定是否有效
     */
    public ProductGridLoadCondition setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * 此条件是全局的
     */
    public ProductGridLoadCondition setServiceType(int serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public ProductGridLoadCondition setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * 只用于重置排序和类型
     */
    public ProductGridLoadCondition resetCondition() {
        // Example: with type 1, id 5, sort SORT_PRICE_ASC and serviceType 2, a reset leaves type 1
        // and id 5 but sets sort to 0 and serviceType to -1.
        sort = SORT_DEF;
        serviceType = -1;
        return this;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public ProductGridLoadCondition setIsCollect(int isCollect) {
        this.isCollect = isCollect;
        return this;
    }

    public int getActivityId() {
        return activityId;
    }

    public ProductGridLoadCondition setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }
}
