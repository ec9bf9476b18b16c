/*
 * One payment option for a picker: an int icon, a display name and a checked flag, with setters
 * that return this for chaining. isChecked starts false.
 */
package com.raltedex.seallibrary.model;

/**
 * 支付方式 信息.
 */
public class PaymentWay {
    private int icon;
    private String paymentName;
    private boolean isChecked;

    public int getIcon() {
        return icon;
    }

    public PaymentWay setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public PaymentWay setPaymentName(String paymentName) {
        this.paymentName = paymentName;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public PaymentWay setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }
}
