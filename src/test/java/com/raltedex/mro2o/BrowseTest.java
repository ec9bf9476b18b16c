package com.raltedex.mro2o;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.seallibrary.model.LoadCondition;

/** Ways through the browsing screens shared by their tests. */
abstract class BrowseTest extends JobTest
{
    /** The list of the given id under root, once it holds count rows. */
    static AdapterView<?> list(View root, int id, final int count)
    {
        final AdapterView<?>[] l = new AdapterView<?>[1];
        waitFor(() -> (l[0] = (AdapterView<?>) root.findViewById(id)) != null && l[0].getAdapter() != null && l[0].getAdapter().getCount() == count);
        return l[0];
    }

    static AdapterView<?> list(Activity a, int count)
    {
        return list(a.getWindow().getDecorView(), R.id.gv_list, count);
    }

    /** Taps a list's sort header and waits for the reloaded list. */
    static void sort(Activity a, int id)
    {
        click(a, id);
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.sp_container)).isRefreshing());
    }

    static String row(AdapterView<?> l, int pos, int id)
    {
        return text(row(l, pos), id);
    }

    static LoadCondition condition(Intent i)
    {
        return new Gson().fromJson(i.getStringExtra("load_condition"), LoadCondition.class);
    }

    /** The technician tab, once its list is in, then its shop sub-tab. */
    static void shops(MainActivity main)
    {
        tab(main, 1);
        list(main, 4);
        click(main, R.id.tv_shop);
    }
}
