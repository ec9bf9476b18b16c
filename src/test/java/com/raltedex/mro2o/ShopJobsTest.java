/*
 * Exercises the shop list and shop detail. The tests cover sorting and area filtering, a shop with
 * no map point, and the detail's technicians, services, photos, rating, certification and
 * evaluations. A final test covers a detail whose load failed while offline. The two static
 * helpers give the common starting points: the main screen on the shop list, and the first shop's
 * detail once its evaluation count is shown, which marks the detail reply as received. Lists are
 * read through inherited helpers that wait on the adapter, and waitFor polls wherever a reply
 * changes a list after a tap.
 */
package com.raltedex.mro2o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import com.raltedex.mro2o.activity.HistoryEvaluateActivity;
import com.raltedex.mro2o.activity.HomeWebActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ProductGridActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.ShowShopAddressActivity;
import com.raltedex.mro2o.activity.StaffListActivity;
import com.raltedex.mro2o.activity.ViewImageActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShopJobsTest extends BrowseTest
{
    /**
     * Shared start: the main screen, switched to its shop list.
     */
    static MainActivity shops()
    {
        MainActivity main = mainScreen();
        shops(main);
        return main;
    }

    /**
     * Opens the first listed shop and returns only once the evaluation count reads 3, so callers
     * can click detail rows that need the loaded shop.
     */
    static ShopDetailActivity firstShop()
    {
        MainActivity main = shops();
        tap(list(main, 2), 0);
        ShopDetailActivity shop = next(main, ShopDetailActivity.class);
        waitFor(() -> "评价数(3)".equals(text(shop, R.id.shop_detail_evaluation_num)));
        return shop;
    }

    @Test
    public void shopsAreSortedByDistanceAndFilteredByAreaOfTheDefaultCity()
    {
        MainActivity main = shops();
        AdapterView<?> l = list(main, 2);
        assertEquals("静安美容养生馆", row(l, 0, R.id.item_shop_name));
        // Two taps on the second sort option change which shop heads the list; the re-sorted list
        // arrives asynchronously, hence the wait.
        sort(main, R.id.sort2_container);
        sort(main, R.id.sort2_container);
        waitFor(() -> row(l, 0, R.id.item_shop_name).equals("黄浦足道会所"));

        // The area popup filters the list: row 1 leaves one shop, and row 3 picks an area with
        // none.
        click(main, R.id.sort4_container);
        tap((AdapterView<?>) popup(R.id.lv_choose_area), 1);
        assertEquals("黄浦足道会所", row(list(main, 1), 0, R.id.item_shop_name));
        click(main, R.id.sort4_container);
        tap((AdapterView<?>) popup(R.id.lv_choose_area), 3);
        // Used only to wait for the emptied list; the result is dropped.
        list(main, 0);
    }

    @Test
    public void aShopWithoutAMapPointIsListedWithAnUnknownDistance()
    {
        MainActivity main = mainScreen();
        // Choosing city 1 through HomeJobsTest's helper moves to a city whose shop has no map
        // point. One staff.lists call is waited for before switching from technicians to shops.
        HomeJobsTest.chooseCity(main, 1);
        tab(main, 1);
        waitCalls("staff.lists", 1);
        click(main, R.id.tv_shop);
        AdapterView<?> l = list(main, 1);
        assertEquals("西湖SPA中心", row(l, 0, R.id.item_shop_name));
        assertEquals("未知", row(l, 0, R.id.item_shop_distance));
        // Its place on the map opens with no marker.
        tap(l, 0);
        ShopDetailActivity shop = next(main, ShopDetailActivity.class);
        waitFor(() -> "西湖SPA中心".equals(text(shop, R.id.shop_detail_name)));
        click(shop, R.id.shop_detail_address_img);
        ShowShopAddressActivity map = next(shop, ShowShopAddressActivity.class);
        assertEquals(0, ((MapView) map.findViewById(R.id.mapviews)).getOverlays().size());
    }

    @Test
    public void aShopShowsItsTechniciansServicesPhotosScoresAndCertification()
    {
        ShopDetailActivity shop = firstShop();
        View v = shop.getWindow().getDecorView();
        assertEquals("好评率66%", text(v, R.id.shop_detail_rating));
        assertEquals("上海市静安区南京西路1000号", text(v, R.id.shop_detail_address));
        // The second photo slot is shown and the third is INVISIBLE, which hides it but keeps its
        // layout space.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_shop_photo2).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.ll_shop_photo3).getVisibility());
        assertEquals("陈静", row(list(v, R.id.lv_shop_technician, 2), 0, R.id.tv_staff_name));
        click(shop, R.id.look_all_technician);
        assertEquals("全部技师", next(shop, StaffListActivity.class).getTitle().toString());

        // The second detail tab shows the services grid; "all services" opens the full product
        // grid.
        click(shop, R.id.shop_detail_sort2_container);
        list(v, R.id.gv_shop_service, 4);
        click(shop, R.id.look_all_service);
        list(next(shop, ProductGridActivity.class), 4);

        click(shop, R.id.shop_detail_rz);
        // The certification row passes its page title to HomeWebActivity as the "title" extra.
        assertEquals("服务保障", started(HomeWebActivity.class).getStringExtra("title"));
    }

    @Test
    public void evaluationsOfAShopByTabAndOfATechnicianWithImagesFullScreen()
    {
        ShopDetailActivity shop = firstShop();
        click(shop, R.id.rl_evluation);
        HistoryEvaluateActivity evaluations = next(shop, HistoryEvaluateActivity.class);
        AdapterView<?> l = list(evaluations, 3);
        // Tab 4's count is shown in parentheses; tapping the first image of row 1 opens the viewer
        // at picture 1 of 1.
        assertEquals("(1)", text(evaluations.findViewById(R.id.tab_4), R.id.tv_evalute_num));
        assertEquals("李先生", row(l, 1, R.id.tv_user_name));
        tap((AdapterView<?>) row(l, 1).findViewById(R.id.gv_evaluate_image), 0);
        assertEquals("1/1", next(evaluations, ViewImageActivity.class).getTitle().toString());
        click(evaluations, R.id.tab_4);
        assertEquals("等待时间有点长", row(list(evaluations, 1), 0, R.id.tv_evaluate_content));
        // Tab 3 has no evaluations, so its list stays empty.
        click(evaluations, R.id.tab_3);
        list(evaluations, 0);

        // A technician's evaluations are reached from the shop's first technician row.
        tap(list(shop.getWindow().getDecorView(), R.id.lv_shop_technician, 2), 0);
        StaffDetailActivity staff = next(shop, StaffDetailActivity.class);
        click(staff, R.id.rlty_evaluate);
        list(next(staff, HistoryEvaluateActivity.class), 2);
    }

    @Test
    public void aShopsPhotosFullScreenAndItsPlaceOnTheMap()
    {
        ShopDetailActivity shop = firstShop();
        click(shop, R.id.shop_photo2);
        ViewImageActivity images = next(shop, ViewImageActivity.class);
        // The second photo opens the viewer at picture 2 of 2.
        assertEquals("2/2", images.getTitle().toString());

        click(shop, R.id.shop_detail_address_img);
        ShowShopAddressActivity map = next(shop, ShowShopAddressActivity.class);
        assertEquals("静安美容养生馆", map.getTitle().toString());
        // The first overlay is the shop's marker; its latitude is compared within 1e-6.
        Marker marker = (Marker) ((MapView) map.findViewById(R.id.mapviews)).getOverlays().get(0);
        assertEquals(31.2286, marker.getPosition().getLatitude(), 1e-6);
    }

    @Test
    public void aShopWhoseDetailFailedToLoadOpensNothingThatNeedsIt()
    {
        MainActivity main = shops();
        AdapterView<?> l = list(main, 2);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network info so it can be restored after going offline.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Offline while the row is tapped, so the shop's detail request fails when the page opens.
        offline();
        tap(l, 0);
        ShopDetailActivity shop = next(main, ShopDetailActivity.class);
        // The network is back: the tabs load their lists, but the shop's detail is still missing.
        shadowOf(cm).setActiveNetworkInfo(net);
        View v = shop.getWindow().getDecorView();
        click(shop, R.id.shop_detail_sort1_container);
        tap(list(v, R.id.lv_shop_technician, 2), 0);
        click(shop, R.id.look_all_technician);
        click(shop, R.id.shop_detail_sort2_container);
        tap(list(v, R.id.gv_shop_service, 4), 0);
        click(shop, R.id.look_all_service);
        // Every target here needs the detail, so none may start anything.
        for (int id : new int[]{R.id.shop_detail_address_img, R.id.shop_detail_message_img, R.id.shop_photo1, R.id.title_share})
        {
            click(shop, id);
        }
        // Checks the shop's own queue of started activities, which would also hold any start
        // caused by the taps above.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
