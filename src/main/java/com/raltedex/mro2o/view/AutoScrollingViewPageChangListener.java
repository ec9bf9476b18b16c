/*
 * Callback that receives the index of the newly selected page of an AutoScrollingViewPage.
 */
package com.raltedex.mro2o.view;

public interface AutoScrollingViewPageChangListener {
    void onPageSelected(int position);
}
