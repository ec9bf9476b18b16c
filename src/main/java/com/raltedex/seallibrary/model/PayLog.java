package com.raltedex.seallibrary.model;

public class PayLog {
    public int id;
    /**
     * Stored as a string even though the codes listed are numeric, so compare it as text.
     */
    public String paymentType; //0钱包 1微信支付 2蓝莓 3汇付天下
    public double money;
    public PayRequest payRequest;
    public String sn;
}
