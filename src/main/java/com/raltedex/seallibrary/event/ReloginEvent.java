/*
 * Carries the code and message of an expired login to whoever subscribes to it.
 */
package com.raltedex.seallibrary.event;

/**
 * 登录失效 (code 99996/99997), posted by AppControl.sysErrCallback.
 */
public class ReloginEvent {
    public int code;
    public String msg;

    public ReloginEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
