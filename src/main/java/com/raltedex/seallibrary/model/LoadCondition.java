/*
 * Gathers the store, staff and service choices for the first-appointment screen in one object
 * built with chained setters. Setting a store, staff or service id also raises the matching
 * private flag, and isAllReady reports true only once all three flags are up. The name, address,
 * image and price setters never touch the flags. The object can also hold the list-load conditions
 * for staff, products and stores, plus a chosen time, load id and title.
 */
package com.raltedex.seallibrary.model;

/**
 * 预约第一次服务用的界面（无其他界面参与）的查询条件的集合
 */
public class LoadCondition {

    /**
     * Public string constant kept with the class; nothing in this class reads it.
     */
    public static final String LOAD_CONDITION = "load_condition";
    //门店条件
    private boolean storeInfo = false; //是否具有具体门店条件
    private int storeId;
    private String storeName;
    private String storeAddress;
    //技师条件
    private boolean staffInfo = false; //是否具有具体技师条件
    private int staffId;
    private String staffName;
    private StaffListLoadCondition staffLoadCondition;
    //产品条件
    private boolean serviceInfo = false; //是否具有具体服务条件
    private int serviceId;
    private String serviceName;
    private String serviceImage;
    private String servicePrice;
    private int duration;
    private int serviceType;
    private ProductGridLoadCondition productLoadCondition;
    //门店条件全局(非服务下)
    private StoreLoadCondition storeLoadCondition;
    //预约时间
    private String time;
    private int loadId;
    private String title;

    public boolean isStoreInfo() {
        return storeInfo;
    }

    /**
     * Private, so only setStoreId can raise the flag; no code here ever sets it back to false.
     */
    private void setStoreInfo(boolean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public boolean isStaffInfo() {
        return staffInfo;
    }

    private void setStaffInfo(boolean staffInfo) {
        this.staffInfo = staffInfo;
    }

    private void setServiceInfo(boolean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public boolean isServiceInfo() {
        return serviceInfo;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * Any id, including 0, marks the store condition as present, because the flag is raised
     * unconditionally.
     */
    public LoadCondition setStoreId(int storeId) {
        this.storeId = storeId;
        setStoreInfo(true);
        return this;
    }

    public String getStoreName() {
        return storeName;
    }

    public LoadCondition setStoreName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public LoadCondition setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
        return this;
    }

    public int getStaffId() {
        return staffId;
    }

    /**
     * Raises staffInfo the same way setStoreId raises storeInfo, regardless of the id value.
     */
    public LoadCondition setStaffId(int staffId) {
        this.staffId = staffId;
        setStaffInfo(true);
        return this;
    }

    public String getStaffName() {
        return staffName;
    }

    public LoadCondition setStaffName(String staffName) {
        this.staffName = staffName;
        return this;
    }

    public StaffListLoadCondition getStaffLoadCondition() {
        return staffLoadCondition;
    }

    public LoadCondition setStaffLoadCondition(StaffListLoadCondition staffLoadCondition) {
        this.staffLoadCondition = staffLoadCondition;
        return this;
    }

    public ProductGridLoadCondition getProductLoadCondition() {
        return productLoadCondition;
    }

    public LoadCondition setProductLoadCondition(ProductGridLoadCondition productLoadCondition) {
        this.productLoadCondition = productLoadCondition;
        return this;
    }

    public StoreLoadCondition getStoreLoadCondition() {
        return storeLoadCondition;
    }

    public LoadCondition setStoreLoadCondition(StoreLoadCondition storeLoadCondition) {
        this.storeLoadCondition = storeLoadCondition;
        return this;
    }

    public int getServiceId() {
        return serviceId;
    }

    /**
     * Raises serviceInfo; together with the other two id setters, this decides what isAllReady
     * returns.
     */
    public LoadCondition setServiceId(int serviceId) {
        this.serviceId = serviceId;
        setServiceInfo(true);
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public LoadCondition setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public LoadCondition setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
        return this;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public LoadCondition setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public LoadCondition setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public LoadCondition setServiceType(int serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    /**
     * True only when serviceType equals ProductInfo.SERVICE_TYPE_TO_DOOR, which is 1, so the
     * default of 0 yields false.
     */
    public boolean isToDoor() {
        //注意! 不是 ! 当前是入驻商下面的进门店, 门店是上门的
        return serviceType == ProductInfo.SERVICE_TYPE_TO_DOOR;
    }

    public String getTime() {
        return time;
    }

    public LoadCondition setTime(String time) {
        this.time = time;
        return this;
    }

    public int getLoadId() {
        return loadId;
    }

    public LoadCondition setLoadId(int loadId) {
        this.loadId = loadId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LoadCondition setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Example: after setStoreId(3).setStaffId(7) this is false. A further setServiceId(9) makes it
     * true, and it stays true because no setter clears a flag.
     */
    public boolean isAllReady() {
        return storeInfo && staffInfo && serviceInfo;
    }

    /**
     * Returns the value as stored; isToDoor is the only method here that interprets it.
     */
    public int getServiceType() {
        return this.serviceType;
    }
}
