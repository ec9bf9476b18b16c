/*
 * Describes a product or service item shown under a home category: name, images, prices, stock,
 * duration with its unit, service steps, materials and a collect flag. Most setters return this
 * for chaining, but setShareContent returns void and so cannot be chained. A few methods derive
 * values: getUnitStr and unitIsHour read unit, isCollect reads the int collect field, and
 * isActivityProduct tests fullPrice. The service type constants here are also read by
 * LoadCondition.isToDoor and OrderInfo.is2Door.
 */
package com.raltedex.seallibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类(最热,肌肤补充)下面的产品.
 * "cateId":12,"examineStatus":2,"info":"","status":1,"createTime":1514525781,"sellerId":5,"mobile":"","name":"肌肤补充第一课","id":58,"s
 */
public class ProductInfo {
    /**
     * Service type codes for serviceType; SERVICE_ALL_TYPE (0) is also that field's default.
     */
    public final static int SERVICE_ALL_TYPE = 0;
    public final static int SERVICE_TYPE_TO_DOOR = 1;
    public final static int SERVICE_TYPE_TO_STORE = 2;
    private int serviceType; //1上门 2到店
    private String shareContent;
    private int id;
    private String name;
    private ArrayList<String> images;
    private double price;
    private double fullPrice;
    private int useCount;
    private String introduction;
    private List<ServiceStep> serverStep;
    private List<Material> material;
    private int stock;
    private int duration;
    private int unit;
    private String other;  //额外的string
    private String url; //使用此字段有效
    private int isCollect;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getId() {
        return id;
    }

    public ProductInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProductInfo setName(final String name) {
        this.name = name;
        return this;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Stores the given list as it is, and getImages returns that same list, so changes made
     * through either reference are shared.
     */
    public ProductInfo setImages(final ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public ProductInfo setPrice(final double price) {
        this.price = price;
        return this;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public ProductInfo setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
        return this;
    }

    public int getServiceType() {
        return serviceType;
    }

    public ProductInfo setServiceType(final int serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public int getUseCount() {
        return useCount;
    }

    public ProductInfo setUseCount(final int useCount) {
        this.useCount = useCount;
        return this;
    }

    public String getIntroduction() {
        return introduction;
    }

    public ProductInfo setIntroduction(final String introduction) {
        this.introduction = introduction;
        return this;
    }

    public List<ServiceStep> getServerStep() {
        return serverStep;
    }

    public ProductInfo setServerStep(final List<ServiceStep> serverStep) {
        this.serverStep = serverStep;
        return this;
    }

    public List<Material> getMaterial() {
        return material;
    }

    public ProductInfo setMaterial(final List<Material> material) {
        this.material = material;
        return this;
    }

    public int getStock() {
        return stock;
    }

    public ProductInfo setStock(final int stock) {
        this.stock = stock;
        return this;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * Returns the minute label only for unit 0 and the hour label for any other value, so 2 or -1
     * also show as hours.
     */
    public String getUnitStr() {
        return this.unit == 0 ? "分钟" : "小时";
    }

    public ProductInfo setUnit(final int unit) {
        this.unit = unit;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ProductInfo setDuration(final int duration) {
        this.duration = duration;
        return this;
    }


    public String getUrl() {
        return url;
    }

    public ProductInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getOther() {
        return other;
    }

    public ProductInfo setOther(String other) {
        this.other = other;
        return this;
    }

    /**
     * Exposes the int field as a boolean: only 1 counts as collected, so 0, 2 or -1 all give
     * false.
     */
    public boolean isCollect() {
        return isCollect == 1;
    }

    /**
     * Stricter than getUnitStr: only unit 1 counts as an hour here, so unit 2 reads as hours in
     * getUnitStr but gives false here.
     */
    public boolean unitIsHour() {
        return unit == 1;
    }

    /**
     * 是否是活动商品
     *
     * @return true表示是
     */
    public boolean isActivityProduct() {
        // Exact comparison with 0: the default 0.0 gives false, while any other value, even 0.01
        // or a negative one, marks an activity product.
        return fullPrice != 0;
    }
}
