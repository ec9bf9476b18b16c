/*
 * Once setExpanded(true) is called, the grid measures itself tall enough for all its rows instead
 * of using the height its parent offers. requestLayout makes a change of the flag take effect on
 * the next layout pass.
 */
package com.raltedex.fwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableGridView extends GridView implements ExpandableAdapterView
{
    private boolean mExpanded;

    public ExpandableGridView(Context context)
    {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isExpanded()
    {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded)
    {
        mExpanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (mExpanded)
        {
            // A measure spec keeps its mode in the top two bits, so the largest size is shifted
            // down to fit; AT_MOST with this bound lets the grid sum up all its row heights.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
