/*
 * Carries one boolean refresh flag, set once in the constructor and read back unchanged.
 */
package com.raltedex.mro2o.event;

public class HomePageRefreshEvent {
    private boolean mIsRefresh = false;
    public HomePageRefreshEvent(boolean isRefresh){
        mIsRefresh = isRefresh;
    }

    public boolean ismIsRefresh() {
        return mIsRefresh;
    }
}
