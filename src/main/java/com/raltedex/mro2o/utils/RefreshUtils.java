/*
 * Sets up a SwipeRefreshLayout in one call: it attaches the refresh listener, applies the given
 * color resources or four holo defaults when none are passed, and can show the spinner at once
 * below the title bar.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.raltedex.mro2o.R;

public class RefreshUtils
{
    public static final void initSwipeRefreshLayout(Context context,
            SwipeRefreshLayout swipeRefreshLayout,
            SwipeRefreshLayout.OnRefreshListener onRefreshListener,
            boolean isShowRefreshLayout,
            int... colorResIds)
    {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        if (colorResIds.length == 0)
        {
            swipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        } else
        {
            swipeRefreshLayout.setColorSchemeResources(colorResIds);
        }

        if (isShowRefreshLayout)
        {
            // setRefreshing(true) only shows the spinner and does not call the listener, so the
            // caller has to start the first load itself.
            showSwipeRefreshLayout(context, swipeRefreshLayout);
        }
    }

    private static void showSwipeRefreshLayout(Context context, SwipeRefreshLayout swipeRefreshLayout)
    {
        // The offset sets the spinner's resting point one title bar height from the top, so it
        // appears below a bar of that height.
        swipeRefreshLayout
                .setProgressViewOffset(false, 0, context.getResources().getDimensionPixelSize(
                        R.dimen.title_bar_height));

        swipeRefreshLayout.setRefreshing(true);
    }
}
