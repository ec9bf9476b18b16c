/*
 * Payment method as sent by the server; isDefault() treats only the integer 1 as the default.
 */
package com.raltedex.seallibrary.model;

/**
 * 支付方式, code "weixin" / "alipay".
 */
public class Payment {
    public String code;
    public String appId;
    public String name;
    public String icon;
    public int isDefault;

    public boolean isDefault() {
        return isDefault == 1;
    }
}
