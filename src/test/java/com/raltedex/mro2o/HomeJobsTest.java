/*
 * Robolectric tests that drive the home, technician/shop and search screens against the test API
 * server that AppTest starts. Most tests begin at mainScreen(), which clears the first-run flag
 * and goes from LoadingActivity to MainActivity, then act through taps, tabs and popups. Progress
 * is checked by waiting for toasts, list counts and the server's call counts. State lives beyond a
 * single test: the server's seeded goods list, the stub.location system property and the network
 * state that offline() changes. Tests that change the server data or the property put it back in a
 * finally block.
 */
package com.raltedex.mro2o;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.activity.ActivityListActivity;
import com.raltedex.mro2o.activity.ChooseCityActivity;
import com.raltedex.mro2o.activity.LoadingActivity;
import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.ProductGridActivity;
import com.raltedex.mro2o.activity.SeekActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.StaffListActivity;
import com.raltedex.mro2o.activity.StoreListActivity;
import com.raltedex.mro2o.activity.WebViewActivity;
import com.raltedex.mro2o.fragment.HomeFragment;
import com.raltedex.mro2o.fragment.ShopCategoryFragment;
import com.raltedex.mro2o.fragment.ShopListFragment;
import com.raltedex.mro2o.fragment.StaffListFragment;
import com.raltedex.seallibrary.model.AdvInfo;
import com.raltedex.seallibrary.model.LabelInfo;
import com.raltedex.seallibrary.model.ProductInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends JobTest
{
    /**
     * The first mainScreen() run happens with the network up, so the config is loaded once. Only
     * after that does offline() cut the network. The second LoadingActivity launch must then reach
     * MainActivity on what that first run left behind.
     */
    @Test
    public void aConfigCachedOnAnEarlierRunLetsTheAppStartWithNoNetwork()
    {
        mainScreen();
        offline();
        next(start(LoadingActivity.class), MainActivity.class);
    }

    @Test
    public void withNoNetworkAndNoCachedConfigTheAppCannotStart()
    {
        // Here the network goes before anything has started, so no earlier run exists. The test
        // expects the error toast and checks that LoadingActivity starts no next screen.
        offline();
        PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), "fw_app_first", false);
        LoadingActivity loading = start(LoadingActivity.class);
        toast(loading.getString(R.string.err_app_init));
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void theTabsSwitchAndComeBackHomeWhileTheOrdersTabAsksALoggedOutUserToLogIn()
    {
        MainActivity main = mainScreen();
        // Waiting for the first goods.lists call ties the count down before switching tabs. Coming
        // back to tab 0 must then raise it to 2, which shows that the home page reloads its goods.
        waitCalls("goods.lists", 1);
        tab(main, 1);
        assertEquals(main.getString(R.string.technician), ((TextView) main.findViewById(R.id.tv_technician)).getText().toString());
        tab(main, 3);
        assertEquals(main.getString(R.string.personal), ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
        tab(main, 0);
        waitCalls("goods.lists", 2);
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_district)).getText().toString());
        // A logged-out user tapping the orders tab gets LoginActivity, and the tab host is left on
        // tab 0 rather than on the orders tab.
        tab(main, 2);
        next(main, LoginActivity.class);
        assertEquals(0, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void theHomePageShowsItsPartsReloadsAndGoesBackToTop()
    {
        MainActivity main = mainScreen();
        final GridView grid = (GridView) main.findViewById(R.id.gv_list);
        // With the seeded data, the home grid holds two products once its adapter is set.
        waitFor(() -> grid.getAdapter() != null && grid.getCount() == 2);
        final TextView location = (TextView) main.findViewById(R.id.tv_location_info);
        assertTrue(location.getText().toString().contains("人民大道"));
        // Clearing the location text first means the wait below only passes if the refresh button
        // fills it in again.
        location.setText("");
        click(main, R.id.iv_refresh_address);
        waitFor(() -> location.length() > 0);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.image_view_page)).getAdapter().getCount());
        GridView labels = (GridView) main.findViewById(R.id.gd_service_type);
        // Four labels plus a final entry named 全部, which is the one that opens the full-label
        // popup in the next test.
        assertEquals(5, labels.getCount());
        assertEquals("全部", ((LabelInfo) labels.getItemAtPosition(4)).name);
        assertEquals("面部护理", advert(main, R.id.iv_ad_3));

        RecyclerView categories = (RecyclerView) main.findViewById(R.id.recycle_view_service);
        assertEquals(4, categories.getAdapter().getItemCount());
        // Tapping the second category narrows the grid from two products to the single one named
        // in the wait.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> grid.getCount() == 1 && "足底反射疗法".equals(((ProductInfo) grid.getItemAtPosition(0)).getName()));

        // The count is taken just before onRefresh(). Waiting for loads + 1 then holds however
        // many config loads earlier steps made, for example 1 before and 2 after.
        int loads = calls("config.index");
        ((HomeFragment) tabFragment(main, HomeFragment.class)).onRefresh();
        waitCalls("config.index", loads + 1);

        ScrollView scroll = (ScrollView) main.findViewById(R.id.sv_container);
        // Scrolling down 350 px shows the go-to-top button. Tapping it must scroll back to 0 and
        // hide the button again.
        scroll.scrollTo(0, 350);
        View top = main.findViewById(R.id.iv_go_head);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.INVISIBLE, top.getVisibility());
    }

    @Test
    public void theHomeGridLoadsItsNextPageAtTheEndOfTheScroll() throws Exception
    {
        // seededGoods() hands back the server's own list, so adding to it changes what the server
        // serves in later requests.
        List<Object> goods = seededGoods();
        Object first = goods.get(0);
        // Twenty-four copies of the first product, each given a distinct id from 100 to 123, make
        // the grid long enough to need a second page.
        for (int i = 0; i < 24; i++)
        {
            JsonObject copy = new Gson().toJsonTree(first).getAsJsonObject();
            copy.addProperty("id", 100 + i);
            goods.add(new Gson().fromJson(copy, first.getClass()));
        }
        try
        {
            MainActivity main = mainScreen();
            final GridView grid = (GridView) main.findViewById(R.id.gv_list);
            // The first page holds 20 products. After the next page the wait below expects 26.
            waitFor(() -> grid.getAdapter() != null && grid.getCount() == 20);
            // Runs what is still queued on the main looper before the network is cut, so the first
            // page's work is done by then.
            idle();
            // With no network the next page fails; at the end of the scroll once more, it comes.
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Keeps the current network info so the network can be restored later through the
            // shadow ConnectivityManager.
            NetworkInfo online = cm.getActiveNetworkInfo();
            offline();
            ScrollView scroll = (ScrollView) main.findViewById(R.id.sv_container);
            // Scrolling far past the end asks for the next page. With no network it fails, and the
            // test waits for the failure toast.
            scroll.scrollTo(0, 100000);
            toast("网络连接失败");
            shadowOf(cm).setActiveNetworkInfo(online);
            // View.scrollTo does nothing when the position is unchanged. Going back to the top
            // first makes the second scroll to the bottom a real scroll change, so the next page
            // is asked for again.
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, 100000);
            waitFor(() -> grid.getCount() == 26);
        } finally
        {
            // Cuts the server's list back to its first six entries so later tests see the goods as
            // seeded. This relies on the seeded list having held six entries.
            goods.subList(6, goods.size()).clear();
        }
    }

    @Test
    public void theHomePageLeftWhileItReloadsTakesNoLateReply()
    {
        // The flag is set here by hand because this test builds MainActivity with its own
        // controller instead of next(), so that it can destroy the activity.
        PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), "fw_app_first", false);
        LoadingActivity loading = start(LoadingActivity.class);
        // peekNextStartedActivity() leaves the intent queued. The get call below takes it for the
        // controller.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, shadowOf(loading).getNextStartedActivity()).setup();
        waitCalls("goods.lists", 1);
        ((HomeFragment) tabFragment(left.get(), HomeFragment.class)).onRefresh();
        left.pause().stop().destroy();
        // Opened again, the app shows its home page; the reply to the page left has come by then.
        MainActivity main = mainScreen();
        final GridView grid = (GridView) main.findViewById(R.id.gv_list);
        waitFor(() -> grid.getAdapter() != null && grid.getCount() == 2);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> seededGoods() throws Exception
    {
        // Reads the server's private field store, then its d field, then that object's goods list,
        // each by reflection.
        Object store = field(sServer, "store");
        return (List<Object>) field(field(store, "d"), "goods");
    }

    private static Object field(Object owner, String name) throws Exception
    {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. Each
        // named field must therefore be declared directly on the owner's class.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void advertsOpenTheirShopActivityListProductTechnicianAndWebPage()
    {
        MainActivity main = mainScreen();
        waitCalls("goods.lists", 1);
        final ViewPager banner = (ViewPager) main.findViewById(R.id.image_view_page);
        // The pager has created a page for each of the two banner adverts before any is tapped.
        waitFor(() -> banner.getChildCount() == 2);
        banner.getChildAt(0).performClick();
        // The first banner advert opens shop 1 and the second opens the activity list. The two ad
        // slots below open product 1 and technician 1 in turn.
        assertEquals(1, started(ShopDetailActivity.class).getIntExtra("shopId", 0));
        banner.getChildAt(1).performClick();
        started(ActivityListActivity.class);
        click(main, R.id.iv_ad_1);
        assertEquals(1, started(ProductDetailActivity.class).getIntExtra("product_id", 0));
        click(main, R.id.iv_ad_2);
        assertTrue(started(StaffDetailActivity.class).getStringExtra("load_condition").contains("\"loadId\":1"));

        // Choosing the city in row 1 swaps the adverts. The test waits until slot 3 holds the new
        // advert before tapping it.
        chooseCity(main, 1);
        waitFor(() -> "新人礼".equals(advert(main, R.id.iv_ad_3)));
        click(main, R.id.iv_ad_3);
        WebViewActivity web = next(main, WebViewActivity.class);
        // The web page loads from the server's map base, with the newcomer path and its query.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl().startsWith(sServer.mapBase() + "page/newcomer?agent=m"));
    }

    @Test
    public void labelsAndTheAllLabelsPopupOpenTheProductGrid()
    {
        MainActivity main = mainScreen();
        waitCalls("goods.lists", 1);
        GridView labels = (GridView) main.findViewById(R.id.gd_service_type);
        // A null view is enough because the grid's item listener works from the position. Position
        // 0 is the first label, whose load condition carries type 3 and id 2.
        labels.performItemClick(null, 0, 0);
        Intent grid = started(ProductGridActivity.class);
        assertEquals("推拿按摩", grid.getStringExtra("grid_title"));
        assertTrue(grid.getStringExtra("load_condition").contains("\"type\":3,\"id\":2"));

        // Position 4 is the last label, which opens a popup grid with six labels. Position 5 in
        // that popup is its last one.
        labels.performItemClick(null, 4, 0);
        GridView all = (GridView) popup(R.id.gd_service_type);
        assertEquals(6, all.getCount());
        all.performItemClick(null, 5, 0);
        assertEquals("中医养生", started(ProductGridActivity.class).getStringExtra("grid_title"));
    }

    private static String advert(MainActivity main, int id)
    {
        // The ad view's tag holds the AdvInfo it shows. It is null until an advert is bound, which
        // is why the waits above compare against the name this returns.
        Object tag = main.findViewById(id).getTag();
        return tag == null ? null : ((AdvInfo) tag).name;
    }

    /** Picks the city in the given row of the city list and brings the choice back home. */
    static void chooseCity(MainActivity main, int row)
    {
        // Opens the city list from the district text and taps the row. It then hands the city
        // screen's result back to MainActivity, which is how the choice reaches the home page.
        click(main, R.id.tv_district);
        ChooseCityActivity city = next(main, ChooseCityActivity.class);
        ((ListView) city.findViewById(R.id.lv_choose_city)).performItemClick(null, row, row);
        result(main, city);
    }

    @Test
    public void aCityChosenFromTheListOrLocatedReloadsHomeAndStaysShownAfterATabSwitch()
    {
        final MainActivity main = mainScreen();
        waitCalls("goods.lists", 1);
        // Row 1 gives 杭州. Slot 2's advert then changes once the home page has reloaded for that
        // city.
        chooseCity(main, 1);
        TextView district = (TextView) main.findViewById(R.id.tv_district);
        assertEquals("杭州", district.getText().toString());
        waitFor(() -> "西湖SPA".equals(advert(main, R.id.iv_ad_2)));
        // A trip to the technician tab and back must not reset the district to the default city.
        tab(main, 1);
        tab(main, 0);
        assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_district)).getText().toString());

        click(main, R.id.tv_district);
        final ChooseCityActivity city = next(main, ChooseCityActivity.class);
        // The located city appears only once location is in. Tapping it picks that city and brings
        // 上海 and its advert back home.
        waitFor(() -> "上海".equals(((TextView) city.findViewById(R.id.tv_is_location)).getText().toString()));
        click(city, R.id.tv_is_location);
        result(main, city);
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_district)).getText().toString());
        waitFor(() -> "金牌技师".equals(advert(main, R.id.iv_ad_2)));
    }

    @Test
    public void aLocatedCityThatIsNotServedCannotBeChosen()
    {
        // Set before the app starts so the reported location lands in 北京, which is not in the
        // served list. The finally block clears the property so later tests get the default
        // location.
        System.setProperty("stub.location", "39.9042,116.4074,北京市,北京,东城区,长安街");
        try
        {
            MainActivity main = mainScreen();
            click(main, R.id.tv_district);
            final ChooseCityActivity city = next(main, ChooseCityActivity.class);
            waitFor(() -> "北京".equals(((TextView) city.findViewById(R.id.tv_is_location)).getText().toString()));
            click(city, R.id.tv_is_location);
            toast("该城市未开通，请选择已开通城市");
            assertFalse(city.isFinishing());
        } finally
        {
            System.clearProperty("stub.location");
        }
    }

    private static void search(SeekActivity seek, String key)
    {
        EditText box = (EditText) seek.findViewById(R.id.tv_seek_title);
        box.setText(key);
        // The box is made the current focus before the IME search action is sent to it, as after a
        // user types.
        shadowOf(seek).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static String history(SeekActivity seek)
    {
        // Joins the texts of the history views with spaces. With no history views this gives "".
        ViewGroup flow = (ViewGroup) seek.findViewById(R.id.layout_history);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++)
        {
            s.append(((TextView) flow.getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void searchesOpenTheirListsAndKeepAHistoryPerType()
    {
        MainActivity main = mainScreen();
        click(main, R.id.tv_seek_title);
        SeekActivity seek = next(main, SeekActivity.class);
        // An empty key only raises the enter-a-key toast and opens no list.
        search(seek, "");
        toast(seek.getString(R.string.enter_key));
        search(seek, "按摩");
        assertEquals("按摩", started(ProductGridActivity.class).getStringExtra("grid_title"));
        // Each search type keeps its own history, so the store type starts empty even though a
        // product search was just made.
        click(seek, R.id.rbtn_store);
        assertEquals("", history(seek));
        search(seek, "静安");
        assertTrue(started(StoreListActivity.class).getStringExtra("load_condition").contains("静安"));
        click(seek, R.id.rbtn_product);
        search(seek, "足疗");
        started(ProductGridActivity.class);
        // Product history lists the newest key first.
        assertEquals("足疗 按摩", history(seek));
        // Delete clears only the product history. A new search screen opened from tab 1 still
        // shows the store key 静安.
        click(seek, R.id.iv_delete);
        assertEquals("", history(seek));

        tab(main, 1);
        click(main, R.id.iv_seek);
        seek = next(main, SeekActivity.class);
        click(seek, R.id.rbtn_store);
        assertEquals("静安", history(seek));
        click(seek, R.id.rbtn_technician);
        search(seek, "陈");
        assertEquals("陈", started(StaffListActivity.class).getStringExtra("grid_title"));
    }

    @Test
    public void theSecondTabSwitchesBetweenTheTechnicianAndShopLists()
    {
        MainActivity main = mainScreen();
        tab(main, 1);
        // The technician list loads first. Tapping the shop text swaps the child fragment and
        // loads the shop list once.
        waitCalls("staff.lists", 1);
        Fragment category = tabFragment(main, ShopCategoryFragment.class);
        assertTrue(category.getChildFragmentManager().findFragmentById(R.id.shop_category_frame_layout) instanceof StaffListFragment);
        click(main, R.id.tv_shop);
        assertTrue(category.getChildFragmentManager().findFragmentById(R.id.shop_category_frame_layout) instanceof ShopListFragment);
        waitCalls("seller.lists", 1);
        // Another tab and back: the shops the toolbar still highlights are shown, and load again.
        tab(main, 3);
        tab(main, 1);
        assertTrue(category.getChildFragmentManager().findFragmentById(R.id.shop_category_frame_layout) instanceof ShopListFragment);
        assertEquals(main.getResources().getColor(R.color.theme), ((TextView) main.findViewById(R.id.tv_shop)).getCurrentTextColor());
        waitCalls("seller.lists", 2);
        // Back and forth within the first load's delay: only the list shown loads.
        click(main, R.id.tv_technician);
        click(main, R.id.tv_shop);
        click(main, R.id.tv_technician);
        assertTrue(category.getChildFragmentManager().findFragmentById(R.id.shop_category_frame_layout) instanceof StaffListFragment);
        waitCalls("staff.lists", 2);
        // Lets whatever is still queued on the main looper run before the test ends.
        idle();
    }

    @Test
    public void theFirstBackPressOnTheMainScreenShowsTheExitTip()
    {
        MainActivity main = mainScreen();
        // One back press shows the exit tip and leaves the main screen open.
        main.onBackPressed();
        toast(main.getString(R.string.exit_app_tip));
        assertFalse(main.isFinishing());
    }
}
