package com.raltedex.mro2o.view;

import android.content.Context;

/**
 * Theme list divider between RecyclerView items; orientation 0 = horizontal list.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
