package com.raltedex.mro2o.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Theme list divider between the items of a linear RecyclerView; orientation 0 = horizontal list.
 */
public class DividerLine extends DividerItemDecoration {

    public DividerLine(Context context, int orientation) {
        super(context, orientation);
    }
}
