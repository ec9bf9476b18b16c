/*
 * Collects the fields for creating an order through chained setters. Each setter assigns one
 * public field and returns this, so calls can be strung together. Nothing is checked or required:
 * any field never set stays null for strings or 0 for ints.
 */
package com.raltedex.seallibrary.model;

public class CreateOrderModel {
    public String mapPoint;
    public String appointment;
    public String userName;
    public String userMobile;
    public String buyRemark;
    public String address;
    public int goodsId;
    public int sellerId;
    public int staffId;
    public int promotionId;
    /**
     * Kept as an int; it stays 0 unless setIsToStore is called.
     */
    public int isToStore;

    /**
     * Returning this lets callers write new CreateOrderModel().setGoodsId(g).setSellerId(s) in one
     * expression.
     */
    public CreateOrderModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public CreateOrderModel setMapPoint(String mapPoint) {
        this.mapPoint = mapPoint;
        return this;
    }

    public CreateOrderModel setStaffId(int staffId) {
        this.staffId = staffId;
        return this;
    }

    public CreateOrderModel setSellerId(final int sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public CreateOrderModel setGoodsId(final int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public CreateOrderModel setAppointment(String appointment) {
        this.appointment = appointment;
        return this;
    }

    public CreateOrderModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public CreateOrderModel setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    public CreateOrderModel setBuyRemark(String buyRemark) {
        this.buyRemark = buyRemark;
        return this;
    }

    public CreateOrderModel setPromotionId(int promotionId) {
        this.promotionId = promotionId;
        return this;
    }

    public CreateOrderModel setIsToStore(int isToStore) {
        this.isToStore = isToStore;
        return this;
    }
}
