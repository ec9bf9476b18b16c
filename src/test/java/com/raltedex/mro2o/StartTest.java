/*
 * A first start goes from the loading screen to the guide, where the third page's start button
 * opens the main screen with four tabs, the third labelled for orders. A second start of the
 * loading screen within the same test goes straight to the main screen, so the finished guide is
 * remembered between starts.
 */
package com.raltedex.mro2o;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.raltedex.mro2o.activity.GuideActivity;
import com.raltedex.mro2o.activity.LoadingActivity;
import com.raltedex.mro2o.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest
{
    @Test
    public void firstRunGoesThroughTheGuideAndLaterRunsStraightToTheMainScreen()
    {
        // Pages to the third guide page, where the start button is clicked.
        GuideActivity guide = next(start(LoadingActivity.class), GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.image_view_page)).setCurrentItem(2);
        click(guide, R.id.btn_guide_start);
        MainActivity main = next(guide, MainActivity.class);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("订单", ((TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.textview)).getText().toString());

        next(start(LoadingActivity.class), MainActivity.class);
    }
}
