/*
 * Walks a guest or a logged-in user through browsing and booking: home labels, search, a product's
 * popups, booking to the door or to a store with a chosen technician and time, and adding and
 * dropping favourites. The helpers product, techniciansAtTheDoor and storesOfATechniciansService
 * reach the screens that most tests start from. time drives the time picker and returns the
 * LoadCondition that the order screen is started with, so tests can check the ids it carries.
 * Several tests also rebuild a page from its starting Intent, to check that the page still works
 * after a copy was left early or while offline.
 */
package com.raltedex.mro2o;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltedex.mro2o.activity.CollectActivity;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.activity.CreateOrderActivity;
import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.ProductGridActivity;
import com.raltedex.mro2o.activity.SeekActivity;
import com.raltedex.mro2o.activity.SelectTimeActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.StaffEvaluateActivity;
import com.raltedex.mro2o.activity.StaffListActivity;
import com.raltedex.mro2o.activity.StoreDetailActivity;
import com.raltedex.mro2o.activity.StoreListActivity;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.LocalMapPoint;
import com.raltedex.youxi.buyer.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductJobsTest extends BrowseTest
{
    /** The home grid's first product (精油全身按摩, to store or to door). */
    static ProductDetailActivity product(MainActivity main)
    {
        // Row 0 of the home grid, whose name is checked before the page is returned.
        tap(list(main, 2), 0);
        ProductDetailActivity product = next(main, ProductDetailActivity.class);
        waitFor(() -> text(product, R.id.tv_product_name).equals("精油全身按摩"));
        return product;
    }

    /**
     * Waits until the RecyclerView has an adapter with exactly count items, so callers tap only
     * after the data is in. Any other count keeps waitFor waiting.
     */
    static RecyclerView recycler(Activity a, int id, int count)
    {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    /** Picks a day and a free hour after a taken one; returns what the order screen is opened with. */
    static LoadCondition time(Activity from, int day, int taken, int free)
    {
        SelectTimeActivity select = next(from, SelectTimeActivity.class);
        // Seven days are offered, and day is a position among them.
        tap(recycler(select, R.id.gv_list_day_appointment, 7), day);
        // Each day offers thirteen hour slots.
        RecyclerView hours = recycler(select, R.id.gv_lsit_time_appointment, 13);
        // A negative taken skips the check of a taken hour; the store bookings below pass -1.
        if (taken >= 0)
        {
            tap(hours, taken);
            // A taken hour must start nothing, so no activity may be queued yet.
            assertNull(shadowOf(select).getNextStartedActivity());
        }
        tap(hours, free);
        // The free hour starts the order screen, and condition reads the LoadCondition from that
        // intent.
        return condition(started(CreateOrderActivity.class));
    }

    @Test
    public void productsOfAHomeLabelSortedByPriceAndFilteredByServiceType()
    {
        MainActivity main = mainScreen();
        // Label 0 of the five service types opens the 推拿按摩 grid, as the title check shows.
        tap(list(main.getWindow().getDecorView(), R.id.gd_service_type, 5), 0);
        ProductGridActivity grid = next(main, ProductGridActivity.class);
        assertEquals("推拿按摩", grid.getTitle().toString());
        AdapterView<?> l = list(grid, 2);
        // The first tap on the price sort puts 肩颈舒缓理疗 first, and a second tap reverses the order
        // to put 精油全身按摩 first.
        sort(grid, R.id.llyt_filtrate_3);
        waitFor(() -> row(l, 0, R.id.tv_product_name).equals("肩颈舒缓理疗"));
        sort(grid, R.id.llyt_filtrate_3);
        waitFor(() -> row(l, 0, R.id.tv_product_name).equals("精油全身按摩"));
        click(grid, R.id.llyt_filtrate_4);
        // The to-store button in the filter popup narrows the grid, and 精油全身按摩 must head what is
        // left.
        popup(R.id.btn_to_store).performClick();
        assertEquals("精油全身按摩", row(list(grid, 1), 0, R.id.tv_product_name));
    }

    @Test
    public void searchResultsListProductsTechniciansAndShops()
    {
        MainActivity main = mainScreen();
        click(main, R.id.tv_seek_title);
        SeekActivity seek = next(main, SeekActivity.class);
        search(seek, "按摩");
        assertEquals("精油全身按摩", row(list(next(seek, ProductGridActivity.class), 1), 0, R.id.tv_product_name));
        click(seek, R.id.rbtn_technician);
        // Each radio button switches the search to technicians or stores, and each search opens
        // its own result list.
        search(seek, "王");
        assertEquals("王强", row(list(next(seek, StaffListActivity.class), 1), 0, R.id.tv_staff_name));
        click(seek, R.id.rbtn_store);
        search(seek, "足道");
        assertEquals("黄浦足道会所", row(list(next(seek, StoreListActivity.class), 1), 0, R.id.item_shop_name));
    }

    /**
     * Focus goes to the field, then the IME search action is fired, as a keyboard's search key
     * would do it.
     */
    static void search(SeekActivity seek, String key)
    {
        EditText e = (EditText) seek.findViewById(R.id.tv_seek_title);
        shadowOf(seek).setCurrentFocus(e);
        e.setText(key);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aProductWithItsStepAndMaterialPopups()
    {
        MainActivity main = mainScreen();
        ProductDetailActivity product = product(main);
        View v = product.getWindow().getDecorView();
        // The price and the step count come from the loaded product: 2 steps, matching the two
        // items in the step list.
        assertEquals("¥158.0", text(v, R.id.tv_product_price));
        assertEquals("服务步骤（2步）", text(v, R.id.tv_server_step));
        tap(recycler(product, R.id.recycler_server_step, 2), 1);
        // The popup of step 1 describes that step.
        assertEquals("全身按摩", ((TextView) popup(R.id.tv_describe)).getText().toString());
        tap(recycler(product, R.id.recycler_material, 1), 0);
        assertEquals("薰衣草精油", ((TextView) popup(R.id.tv_material_name)).getText().toString());

        // Closed and opened again, the page shows popups of its own.
        product.finish();
        ProductDetailActivity again = product(main);
        tap(recycler(again, R.id.recycler_server_step, 2), 1);
        // popup reads the latest popup window, so its content's context shows which page created
        // it.
        assertEquals(again, popup(R.id.tv_describe).getContext());
        tap(recycler(again, R.id.recycler_material, 1), 0);
        assertEquals(again, popup(R.id.tv_material_name).getContext());
    }

    @Test
    public void aProductThatFailedToLoadIsNotCollected()
    {
        MainActivity main = loggedIn();
        tab(main, 0);
        AdapterView<?> l = list(main, 2);
        // The network is cut before the tap, so the product fails to load.
        offline();
        tap(l, 0);
        ProductDetailActivity product = next(main, ProductDetailActivity.class);
        shadowOf(product).clickMenuItem(R.id.action_collection);
        // The collect item must start no activity at all for a product that never loaded.
        assertNull(shadowOf(product).getNextStartedActivity());
    }

    @Test
    public void aProductPageClosedStopsTheTimerOfItsImages()
    {
        MainActivity main = mainScreen();
        tap(list(main, 2), 0);
        ActivityController<ProductDetailActivity> page = Robolectric.buildActivity(ProductDetailActivity.class, started(ProductDetailActivity.class)).setup();
        waitFor(() -> text(page.get(), R.id.tv_product_name).equals("精油全身按摩"));
        // Counts the Timer- threads while the page is up. Taking the page through pause, stop and
        // destroy must lower that count.
        int timers = timers();
        page.pause().stop().destroy();
        waitFor(() -> timers() < timers);
    }

    /**
     * Counts live threads whose names start with Timer-, the name java.util.Timer gives its
     * threads by default.
     */
    private static int timers()
    {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet())
        {
            if (t.getName().startsWith("Timer-"))
            {
                n++;
            }
        }
        return n;
    }

    /** The technicians of the home grid's first product at the door, logged in on the way. */
    static StaffListActivity techniciansAtTheDoor()
    {
        ProductDetailActivity product = product(mainScreen());
        click(product, R.id.btn_to_door);
        // As a guest the first tap leads to login. After login, the same tap opens the
        // technicians.
        login(product);
        click(product, R.id.btn_to_door);
        return next(product, StaffListActivity.class);
    }

    @Test
    public void bookToDoorAfterLoggingInPickingTheTechnicianAndAFreeTime()
    {
        StaffListActivity staff = techniciansAtTheDoor();
        tap(list(staff, 3), 0);
        StaffEvaluateActivity evaluate = next(staff, StaffEvaluateActivity.class);
        waitFor(() -> text(evaluate, R.id.tv_staff_name).equals("陈静"));
        click(evaluate, R.id.next_time);
        // Day 2, with hour 1 taken and hour 3 free. The chosen time string ends with a tab and
        // 12:00.
        LoadCondition order = time(evaluate, 2, 1, 3);
        assertEquals(1, order.getServiceId());
        assertEquals(1, order.getStaffId());
        // Service type 1 is the door booking here, and 2 is the store booking, as the store test
        // below expects.
        assertEquals(1, order.getServiceType());
        assertTrue(order.getTime(), order.getTime().endsWith("\t12:00"));
    }

    @Test
    public void aTechniciansBookingPageLeftAtOnceTakesNoLateReply()
    {
        StaffListActivity staff = techniciansAtTheDoor();
        tap(list(staff, 3), 0);
        Intent page = started(StaffEvaluateActivity.class);
        // A first page is created and destroyed before its technician arrives. A second page built
        // from the same intent must still load and show 陈静.
        Robolectric.buildActivity(StaffEvaluateActivity.class, page).create().start().stop().destroy();
        StaffEvaluateActivity evaluate = Robolectric.buildActivity(StaffEvaluateActivity.class, page).setup().get();
        waitFor(() -> text(evaluate, R.id.tv_staff_name).equals("陈静"));
    }

    @Test
    public void bookToStorePickingTheStoreThenItsTechnicianWithNoAddressOrLocation()
    {
        MainActivity main = mainScreen();
        ProductDetailActivity product = product(main);
        click(product, R.id.btn_to_store);
        // A new user, by SMS code: no saved address.
        LoginActivity login = next(product, LoginActivity.class);
        type(login, R.id.ed_login_mobile, "13900000010");
        click(login, R.id.btn_send_code);
        toast("验证码已发送");
        type(login, R.id.ed_login_code, smsCode("13900000010"));
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        // Clears the intents queued during login, so the next lookup finds the store list.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // No cached location either: the store list asks without one, and an order to the door
        // would take it for its address.
        PreferenceUtils.clearObject(main, LocalMapPoint.class);
        click(product, R.id.btn_to_store);
        StoreListActivity stores = next(product, StoreListActivity.class);
        // Position 1 of the store list is 黄浦足道会所, store id 2 below.
        tap(list(stores, 2), 1);
        ShopDetailActivity shop = next(stores, ShopDetailActivity.class);
        waitFor(() -> text(shop, R.id.shop_detail_name).equals("黄浦足道会所"));
        // The shop offers each of its technicians, one without this service among theirs too.
        tap(list(shop.getWindow().getDecorView(), R.id.lv_shop_technician, 3), 2);
        StaffEvaluateActivity evaluate = next(shop, StaffEvaluateActivity.class);
        waitFor(() -> text(evaluate, R.id.tv_staff_name).equals("赵新"));
        click(evaluate, R.id.next_time);
        // No taken hour is tried, and the first hour of day 1 is picked.
        LoadCondition order = time(evaluate, 1, -1, 0);
        assertEquals(2, order.getStoreId());
        assertEquals(5, order.getStaffId());
        assertEquals(2, order.getServiceType());
        // The order screen is built directly, with the condition as JSON under load_condition,
        // rather than from the picker's own intent.
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class,
                new Intent(main, CreateOrderActivity.class).putExtra("load_condition", new Gson().toJson(order))).setup().get();
        click(create, R.id.btn_create_order);
        // Waits until sServer's log records order.create answered with 0.
        waitFor(() -> sServer.log().contains("POST order.create -> 0"));
        // The payment that follows is over before the next test, whose app is logged out.
        next(create, WXPayEntryActivity.class);
    }

    /** The stores of the first technician's first service, logged in on the way. */
    static StoreListActivity storesOfATechniciansService()
    {
        MainActivity main = mainScreen();
        tab(main, 1);
        tap(list(main, 4), 0);
        StaffDetailActivity staff = next(main, StaffDetailActivity.class);
        // Position 0 of the technician's services is 精油全身按摩, as the next wait checks.
        tap(list(staff, 4), 0);
        ProductDetailActivity product = next(staff, ProductDetailActivity.class);
        waitFor(() -> text(product, R.id.tv_product_name).equals("精油全身按摩"));
        click(product, R.id.btn_to_store);
        login(product);
        click(product, R.id.btn_to_store);
        return next(product, StoreListActivity.class);
    }

    @Test
    public void bookATechniciansServiceAtAStoreOfTheirs()
    {
        StoreListActivity stores = storesOfATechniciansService();
        tap(list(stores, 1), 0);
        StoreDetailActivity store = next(stores, StoreDetailActivity.class);
        waitFor(() -> text(store, R.id.shop_detail_name).equals("静安美容养生馆"));
        click(store, R.id.next_time);
        // Booking from the store page goes through the same picker, with no taken hour.
        LoadCondition order = time(store, 1, -1, 0);
        assertEquals(1, order.getStoreId());
        assertEquals(1, order.getStaffId());
        assertEquals(1, order.getServiceId());
    }

    @Test
    public void aStoresPageLeftAtOnceOrWithoutItsDetailsStaysQuiet()
    {
        StoreListActivity stores = storesOfATechniciansService();
        tap(list(stores, 1), 0);
        Intent page = started(StoreDetailActivity.class);
        // Left before the shop's details arrive, then opened again.
        Robolectric.buildActivity(StoreDetailActivity.class, page).create().start().stop().destroy();
        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, page).setup().get();
        waitFor(() -> text(store, R.id.shop_detail_name).equals("静安美容养生馆"));
        // With no network the details never come: messaging and booking wait for them.
        offline();
        StoreDetailActivity bare = Robolectric.buildActivity(StoreDetailActivity.class, page).setup().get();
        // With no network, the page shows the connection failure toast.
        toast("网络连接失败");
        click(bare, R.id.shop_detail_message_img);
        click(bare, R.id.next_time);
        // Neither messaging nor booking may start an activity while the details are missing.
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    @Test
    public void favouriteAShopATechnicianAndAProductSeeThemInMyFavouritesAndDropThem()
    {
        MainActivity main = mainScreen();
        shops(main);
        tap(list(main, 2), 0);
        ShopDetailActivity shop = next(main, ShopDetailActivity.class);
        waitFor(() -> "静安美容养生馆".equals(text(shop, R.id.shop_detail_name)));
        click(shop, R.id.title_collect);
        // The guest's first collect tap leads to login. After login, the same tap collects the
        // shop.
        login(shop);
        click(shop, R.id.title_collect);
        toast("收藏成功");
        tap(list(shop.getWindow().getDecorView(), R.id.lv_shop_technician, 2), 0);
        StaffDetailActivity staff = next(shop, StaffDetailActivity.class);
        waitFor(() -> "陈静".equals(staff.getTitle().toString()));
        shadowOf(staff).clickMenuItem(R.id.action_collection);
        tap(list(staff, 4), 0);
        ProductDetailActivity product = next(staff, ProductDetailActivity.class);
        waitFor(() -> text(product, R.id.tv_product_name).equals("精油全身按摩"));
        shadowOf(product).clickMenuItem(R.id.action_collection);

        tab(main, 3);
        click(main, R.id.lay_collect_personal);
        CollectActivity mine = next(main, CollectActivity.class);
        // Each tab of My favourites lists the one item collected on it: product, technician, then
        // store.
        assertEquals("精油全身按摩", row(list(mine, 1), 0, R.id.tv_product_name));
        click(mine, R.id.tv_collect_technician);
        assertEquals("陈静", row(list(mine, 1), 0, R.id.tv_staff_name));
        click(mine, R.id.tv_collect_store);
        assertEquals("静安美容养生馆", row(list(mine, 1), 0, R.id.item_shop_name));

        // The shop is dropped through its title icon, and the technician and the product through
        // their menu items. All three collect.delete calls must reach the server before the lists
        // are read.
        click(shop, R.id.title_collect);
        toast("已取消收藏");
        shadowOf(staff).clickMenuItem(R.id.action_collection);
        shadowOf(product).clickMenuItem(R.id.action_collection);
        waitCalls("collect.delete", 3);
        click(mine, R.id.tv_collect_server);
        // list(mine, 0) checks each tab again, and each must now be empty.
        list(mine, 0);
        click(mine, R.id.tv_collect_technician);
        list(mine, 0);
        click(mine, R.id.tv_collect_store);
        list(mine, 0);
    }
}
