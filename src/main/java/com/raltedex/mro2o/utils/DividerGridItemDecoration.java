/*
 * Item decoration that reserves a strip as thick as the divider on the right and bottom of each
 * grid cell, and paints the theme's listDivider into those strips. The constructor reads the
 * divider once. getItemOffsets makes the space and onDraw fills it, both sized by mSize.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Theme list divider to the right of and below every cell of a grid RecyclerView.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // The thickness is the drawable's intrinsic height, at least 1 px; a color drawable
        // reports -1 and so gets 1 px. With no divider in the theme, no space is reserved.
        mSize = mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip reaches mSize below the cell so it meets the horizontal strip and
            // fills the corner.
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom() + mSize);
            mDivider.draw(c);
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets are the same for every cell, including the last column and row.
        outRect.set(0, 0, mSize, mSize);
    }
}
