/*
 * Carries an order outcome as a success flag and a message, both fixed by the constructor; the
 * boxed flag is never null.
 */
package com.raltedex.mro2o.event;

public class OrderHandlerEvent {
    private Boolean mIsSuccess = false;
    private String mFailedReason;

    public OrderHandlerEvent(boolean isSuccess, String msg) {
        mIsSuccess = isSuccess;
        mFailedReason = msg;
    }

    public Boolean isSuccess(){
        return mIsSuccess;
    }

    public String getFailedReason(){
        return mFailedReason;
    }
}
