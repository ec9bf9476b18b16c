/*
 * Callback taking the index of the ViewPager page that was clicked.
 */
package com.raltedex.mro2o.view;

public interface OnViewPageItemClickListener {
    void onItemClickListener(int position);
}
