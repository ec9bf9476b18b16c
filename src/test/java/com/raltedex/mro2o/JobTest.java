package com.raltedex.mro2o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.fragment.ShopCategoryFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the start, home and shared screens. */
abstract class JobTest extends AppTest
{
    static Fragment tabFragment(MainActivity main, Class<?> cls)
    {
        return main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private static int sLogStart;

    @Before
    public void markLog()
    {
        sLogStart = sServer.log().size();
    }

    /** How many calls of the method the API stand-in has answered in this test. */
    static int calls(String method)
    {
        int n = 0;
        List<String> log = sServer.log();
        for (String line : log.subList(sLogStart, log.size()))
        {
            if (line.startsWith("POST " + method + " "))
            {
                n++;
            }
        }
        return n;
    }

    static void waitCalls(final String method, final int n)
    {
        waitFor(() -> calls(method) >= n);
    }

    /** The next activity the app started, not started here. */
    static Intent started(Class<?> expected)
    {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next activity the app started, which must be of the given class. */
    static <T extends Activity> T open(Class<T> expected)
    {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** A view of the popup window shown last. */
    static View popup(int id)
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static void offline()
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The first shop's page, opened from the shop list of the second tab. */
    static ShopDetailActivity shopPage(MainActivity main)
    {
        tab(main, 1);
        waitCalls("staff.lists", 1);
        click(main, R.id.tv_shop);
        waitCalls("seller.lists", 1);
        Fragment shops = tabFragment(main, ShopCategoryFragment.class).getChildFragmentManager().findFragmentById(R.id.shop_category_frame_layout);
        final AdapterView<?> list = (AdapterView<?>) shops.getView().findViewById(R.id.gv_list);
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(null, 0, 0);
        ShopDetailActivity shop = open(ShopDetailActivity.class);
        waitCalls("seller.detail", 1);
        idle();
        return shop;
    }

}
