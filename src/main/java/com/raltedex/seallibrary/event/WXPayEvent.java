/*
 * Carries the error code of a WeChat payment result as an event object.
 */
package com.raltedex.seallibrary.event;

/**
 * 微信支付回调
 */
public class WXPayEvent {
    public int errCode;

    public WXPayEvent(int errCode) {
        this.errCode = errCode;
    }
}
