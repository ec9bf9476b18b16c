/*
 * Holds the signed parameters of a payment request as public strings.
 */
package com.raltedex.seallibrary.model;

public class PayRequest {
    public String packages;
    public String noncestr;
    public String timestamp;
    public String partnerid;
    public String prepayid;
    public String sign;

}
