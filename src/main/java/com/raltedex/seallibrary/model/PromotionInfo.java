/*
 * Holds one promotion's id, name and discount fee, with setters that return this for chaining.
 * discountFee is an int, so it carries no fractional amount, unlike the double prices elsewhere.
 */
package com.raltedex.seallibrary.model;

public class PromotionInfo {
    private int id;
    private int discountFee;
    private String promotionName;

    public int getId() {
        return id;
    }

    public PromotionInfo setId(int id) {
        this.id = id;
        return this;
    }

    public int getDiscountFee() {
        return discountFee;
    }

    public PromotionInfo setDiscountFee(int discountFee) {
        this.discountFee = discountFee;
        return this;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public PromotionInfo setPromotionName(String promotionName) {
        this.promotionName = promotionName;
        return this;
    }
}
