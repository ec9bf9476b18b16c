package com.raltedex.mro2o;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.seallibrary.model.LoadCondition;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the browsing screens shared by their tests. */
public abstract class BrowseTest extends AppTest
{
    static void tab(Activity main, int index)
    {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    static String text(View v, int id)
    {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(AdapterView<?> l, int pos)
    {
        return l.getAdapter().getView(pos, null, l);
    }

    static String row(AdapterView<?> l, int pos, int id)
    {
        return text(row(l, pos), id);
    }

    static void tap(AdapterView<?> l, int pos)
    {
        l.performItemClick(row(l, pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static void tap(RecyclerView rv, int pos)
    {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        h.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the activity started, without starting it. */
    static Intent started(Activity from, Class<?> expected)
    {
        final Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    static LoadCondition condition(Intent i)
    {
        return new Gson().fromJson(i.getStringExtra("load_condition"), LoadCondition.class);
    }

    /** Logs the seeded user in on the login screen the activity opened. */
    static void login(Activity from)
    {
        LoginActivity login = next(from, LoginActivity.class);
        type(login, R.id.ed_login_mobile, "13800000000");
        click(login, R.id.tv_login_type);
        type(login, R.id.ed_login_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        while (shadowOf(login).getNextStartedActivity() != null)
        {
        }
    }

    /** The technician tab, once its list is in, then its shop sub-tab. */
    static void shops(Activity main)
    {
        tab(main, 1);
        list(main, 4);
        click(main, R.id.tv_shop);
    }

    static View popup()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
