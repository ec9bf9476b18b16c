/*
 * A ScrollView that reports every vertical scroll change to one optional listener. The listener
 * gets the new offset first, then a top or bottom notice when the view has reached either end.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its offset and reaching the top or the bottom.
 */
public class LazyScrollView extends ScrollView {
    private OnScrollListener mListener;

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling works normally and nothing is reported.
        if (mListener == null) {
            return;
        }
        mListener.onScroll(t);
        if (t == 0) {
            mListener.onTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.onBottom();
        }
    }

    public interface OnScrollListener {
        void onBottom();

        void onTop();

        void onScroll(int offsetY);
    }
}
