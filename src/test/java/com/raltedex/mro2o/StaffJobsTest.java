/*
 * Exercises the technician tab and the technician detail. The tests cover sorting by level both
 * ways, a technician's services, stores and album, a technician with no services, and evaluations
 * reached after opening one of a technician's stores. They also cover a services tab tapped before
 * its reply and a detail that failed to load offline. technicians() is the shared start, and rows
 * are chosen by position in the level-ordered list.
 */
package com.raltedex.mro2o;

import android.view.View;
import android.widget.AdapterView;

import com.raltedex.mro2o.activity.HistoryEvaluateActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ProductGridActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.StoreListActivity;
import com.raltedex.stubserver.ApiServer;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StaffJobsTest extends BrowseTest
{
    /**
     * Shared start: the main screen switched to tab 1, the technician list.
     */
    static MainActivity technicians()
    {
        MainActivity main = mainScreen();
        tab(main, 1);
        return main;
    }

    @Test
    public void techniciansAreListedAndSortedByLevelBothWays()
    {
        MainActivity main = technicians();
        AdapterView<?> l = list(main, 4);
        assertEquals("陈静", row(l, 0, R.id.tv_staff_name));
        // Two taps on the level sort put a different technician first and move the former head to
        // row 3; a third tap puts the original head back first.
        sort(main, R.id.llyt_filtrate_4);
        sort(main, R.id.llyt_filtrate_4);
        waitFor(() -> row(l, 0, R.id.tv_staff_name).equals("王强"));
        assertEquals("陈静", row(l, 3, R.id.tv_staff_name));
        sort(main, R.id.llyt_filtrate_4);
        waitFor(() -> row(l, 0, R.id.tv_staff_name).equals("陈静"));
    }

    @Test
    public void aTechnicianShowsServicesStoresAndAlbumWithAllOfEach()
    {
        MainActivity main = technicians();
        tap(list(main, 4), 0);
        StaffDetailActivity staff = next(main, StaffDetailActivity.class);
        waitFor(() -> "陈静".equals(staff.getTitle().toString()));
        list(staff, 4);
        // The bottom button opens every service while the services tab is shown, and the store
        // list once the stores tab is chosen: its target follows the current tab.
        click(staff, R.id.btn_bottom);
        ProductGridActivity services = next(staff, ProductGridActivity.class);
        assertEquals("精油全身按摩", row(list(services, 4), 0, R.id.tv_product_name));

        click(staff, R.id.rlty_his_store);
        assertEquals("静安美容养生馆", row(list(staff, 1), 0, R.id.item_shop_name));
        click(staff, R.id.btn_bottom);
        assertEquals("静安美容养生馆", row(list(next(staff, StoreListActivity.class), 1), 0, R.id.item_shop_name));

        // The introduction tab shows an album with a single photo and the constellation field.
        click(staff, R.id.rlty_introduce);
        assertEquals(1, list(staff.getWindow().getDecorView(), R.id.gv_phone, 1).getCount());
        assertEquals("天秤座", text(staff, R.id.tv_constellation));
    }

    @Test
    public void aTechnicianWithoutServicesOffersNoAllServices()
    {
        MainActivity main = technicians();
        // Row 3 is the technician with no services: the services list stays empty and the bottom
        // button is GONE.
        tap(list(main, 4), 3);
        StaffDetailActivity staff = next(main, StaffDetailActivity.class);
        waitFor(() -> "赵新".equals(staff.getTitle().toString()));
        list(staff, 0);
        assertEquals(View.GONE, staff.findViewById(R.id.btn_bottom).getVisibility());
    }

    @Test
    public void aTechnicianLeftForOneOfTheirStoresIsStillTheOneEvaluated()
    {
        MainActivity main = technicians();
        // Row 2's first store opens a shop detail from the technician page; the evaluations opened
        // afterwards still show the technician's own.
        tap(list(main, 4), 2);
        StaffDetailActivity staff = next(main, StaffDetailActivity.class);
        waitFor(() -> "王强".equals(staff.getTitle().toString()));
        click(staff, R.id.rlty_his_store);
        tap(list(staff, 1), 0);
        next(staff, ShopDetailActivity.class);
        click(staff, R.id.rlty_evaluate);
        assertEquals("一般般", row(list(next(staff, HistoryEvaluateActivity.class), 1), 0, R.id.tv_evaluate_content));
    }

    @Test
    public void theServicesTabTappedBeforeItsListArrivesShowsTheList() throws Exception
    {
        MainActivity main = technicians();
        AdapterView<?> l = list(main, 4);
        // The API stand-in answers one call at a time: holding its store keeps every reply back.
        Field store = ApiServer.class.getDeclaredField("store");
        store.setAccessible(true);
        StaffDetailActivity staff;
        // The lock is released only after the services tab has been clicked, so that click always
        // comes before the detail's reply; list() then waits for the services to show.
        synchronized (store.get(sServer))
        {
            tap(l, 0);
            staff = next(main, StaffDetailActivity.class);
            click(staff, R.id.rlty_his_service);
        }
        list(staff, 4);
    }

    @Test
    public void aTechnicianThatFailedToLoadIsNotCollectedCalledOrShownByTab()
    {
        // Logged in, so a refused collect is caused by the failed load rather than by the login.
        MainActivity main = loggedIn();
        tab(main, 1);
        AdapterView<?> l = list(main, 4);
        offline();
        tap(l, 0);
        StaffDetailActivity staff = next(main, StaffDetailActivity.class);
        shadowOf(staff).clickMenuItem(R.id.action_collection);
        click(staff, R.id.tv_staff_name);
        click(staff, R.id.rlty_introduce);
        click(staff, R.id.rlty_his_store);
        // With no detail loaded, the store tab's index view stays GONE.
        assertEquals(View.GONE, staff.findViewById(R.id.view_his_store_index).getVisibility());
    }
}
