/*
 * Immutable carrier of a single page number, fixed at construction.
 */
package com.raltedex.mro2o.event;

public class FragmentChangEvent {

    private int mPage = 0;

    public FragmentChangEvent(int page) {
        mPage = page;
    }

    public int getPage(){
        return mPage;
    }
}
