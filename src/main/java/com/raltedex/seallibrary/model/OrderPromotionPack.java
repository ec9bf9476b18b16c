/*
 * Holds a promotion string with the pay amount and the total fee, and the setters chain by
 * returning this. No value is derived or checked here, so payMoney is not computed from totalFee.
 */
package com.raltedex.seallibrary.model;

public class OrderPromotionPack {
    private String promotion;
    private double payMoney;
    private double totalFee;

    public double getTotalFee() {
        return totalFee;
    }

    public OrderPromotionPack setTotalFee(double totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public String getPromotion() {
        return promotion;
    }

    public OrderPromotionPack setPromotion(String promotion) {
        this.promotion = promotion;
        return this;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public OrderPromotionPack setPayMoney(double payMoney) {
        this.payMoney = payMoney;
        return this;
    }
}
