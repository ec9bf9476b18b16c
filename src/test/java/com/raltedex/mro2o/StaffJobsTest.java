package com.raltedex.mro2o;

import android.view.View;
import android.widget.AdapterView;

import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ProductGridActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.StoreListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StaffJobsTest extends BrowseTest
{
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
        click(staff, R.id.btn_bottom);
        ProductGridActivity services = next(staff, ProductGridActivity.class);
        assertEquals("精油全身按摩", row(list(services, 4), 0, R.id.tv_product_name));

        click(staff, R.id.rlty_his_store);
        assertEquals("静安美容养生馆", row(list(staff, 1), 0, R.id.item_shop_name));
        click(staff, R.id.btn_bottom);
        assertEquals("静安美容养生馆", row(list(next(staff, StoreListActivity.class), 1), 0, R.id.item_shop_name));

        click(staff, R.id.rlty_introduce);
        assertEquals(1, list(staff.getWindow().getDecorView(), R.id.gv_phone, 1).getCount());
        assertEquals("天秤座", text(staff, R.id.tv_constellation));
    }

    @Test
    public void aTechnicianWithoutServicesOffersNoAllServices()
    {
        MainActivity main = technicians();
        tap(list(main, 4), 3);
        StaffDetailActivity staff = next(main, StaffDetailActivity.class);
        waitFor(() -> "赵新".equals(staff.getTitle().toString()));
        list(staff, 0);
        assertEquals(View.GONE, staff.findViewById(R.id.btn_bottom).getVisibility());
    }
}
