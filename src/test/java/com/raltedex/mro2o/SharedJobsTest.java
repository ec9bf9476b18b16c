/*
 * Checks the app's sharing flows: the coupon invite from the personal tab and the share menus of a
 * shop, a technician and a product. It also covers an activity's goods page with its countdown,
 * sort, filter and rules page, and the service-guarantee and system-message web pages. Each share
 * is chosen in a popup, confirmed by a toast, and then checked through the params read back from
 * the chosen platform object, so title, text and URL come from the data the app received. Replies
 * arrive asynchronously, so the tests wait on loading dialogs, list counts and texts before acting
 * on a screen.
 */
package com.raltedex.mro2o;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltedex.mro2o.activity.ActivityDetailActivity;
import com.raltedex.mro2o.activity.ActivityListActivity;
import com.raltedex.mro2o.activity.HomeWebActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.OrderDetailActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.ShareActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.SysMessageActivity;
import com.raltedex.mro2o.activity.WebViewActivity;
import com.raltedex.seallibrary.model.ActivityGoodsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharedJobsTest extends BrowseTest
{
    @Test
    public void sharingForCouponsSharesTheInviteWithEachOfItsTexts()
    {
        // Logged in, because the invite URL carries the user's id.
        MainActivity main = loggedIn();
        tab(main, 3);
        // The loading dialog is one for all screens: the personal centre's reply, which closes
        // it, comes first.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName()) == null);
        // The invite text can differ from one share to the next, so the whole share is repeated up
        // to 40 times and stops early once two different texts are seen; for example, text A then
        // text B ends the loop after two passes. The final check needs the 20-yuan text among
        // those seen.
        Set<String> texts = new HashSet<>();
        for (int i = 1; i <= 40 && texts.size() < 2; i++)
        {
            // Each pass opens a fresh ShareActivity from the personal tab's coupon row.
            click(main, R.id.lay_coupon_chance_personal);
            ShareActivity share = open(ShareActivity.class);
            // The loading dialog goes when the share data has arrived.
            waitFor(() -> share.getSupportFragmentManager().findFragmentByTag(ShareActivity.class.getName()) == null);
            click(share, R.id.lay_share);
            popup(R.id.tv_share_weixin).performClick();
            toast(share.getString(R.string.wechat_share_succeed));
            // The title is fixed, and the URL ends with the logged-in user's id.
            Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getSharedParams();
            assertEquals("邀请好友得优惠券", shared.getTitle());
            assertTrue(shared.getUrl().endsWith("page/share?uid=1"));
            texts.add(shared.getText());
        }
        assertTrue(texts.contains("好友下单后你也得20元"));
    }

    @Test
    public void aShopATechnicianAndAProductAreShared()
    {
        MainActivity main = mainScreen();
        // Runs without logging in: sharing a shop, technician or product does not need it.
        ShopDetailActivity shop = shopPage(main);
        click(shop, R.id.title_share);
        popup(R.id.tv_share_weixin_moments).performClick();
        toast(shop.getString(R.string.wechat_moments_share_succeed));
        Platform.ShareParams shared = ShareSDK.getPlatform(WechatMoments.NAME).getSharedParams();
        assertEquals("静安美容养生馆", shared.getTitle());
        assertEquals("静安美容养生馆，专业放松", shared.getText());

        assertTrue(shared.getUrl().endsWith("page/shop/1"));

        // The first technician row on the shop page opens its detail. The title appears only when
        // the detail reply arrives, so the test waits for it before using the share menu.
        tap(list(shop.getWindow().getDecorView(), R.id.lv_shop_technician, 2), 0);
        StaffDetailActivity staff = next(shop, StaffDetailActivity.class);
        waitFor(() -> "陈静".equals(staff.getTitle().toString()));
        shadowOf(staff).clickMenuItem(R.id.action_share);
        popup(R.id.tv_share_weixin).performClick();
        // The toast text is a string resource, so reading it through the shop activity gives the
        // same string as through the technician page.
        toast(shop.getString(R.string.wechat_share_succeed));
        shared = ShareSDK.getPlatform(Wechat.NAME).getSharedParams();
        assertEquals("陈静 金牌技师陈静", shared.getTitle() + " " + shared.getText());
        assertTrue(shared.getUrl().endsWith("page/staff/1"));

        // The technician's first service row leads to the product detail.
        tap(list(staff, 4), 0);
        ProductDetailActivity product = next(staff, ProductDetailActivity.class);
        waitFor(() -> text(product, R.id.tv_product_name).equals("精油全身按摩"));
        shadowOf(product).clickMenuItem(R.id.action_share);
        popup(R.id.tv_share_sina_weibo).performClick();
        toast(shop.getString(R.string.sina_weibo_share_succeed));
        shared = ShareSDK.getPlatform(SinaWeibo.NAME).getSharedParams();
        assertEquals("精油全身按摩 精油全身按摩", shared.getTitle() + " " + shared.getText());
        // The Weibo share carries an image URL as well as the page URL.
        assertTrue(shared.getImageUrl().endsWith("img/goods1.png") && shared.getUrl().endsWith("page/goods/1"));
    }

    @Test
    public void anActivitysGoodsCountDownSortFilterAndShowTheRules() throws Exception
    {
        // The home banner leads to the activity list; the test waits for both banner pages before
        // clicking the second.
        MainActivity main = mainScreen();
        final ViewPager banner = (ViewPager) main.findViewById(R.id.image_view_page);
        waitFor(() -> banner.getChildCount() == 2);
        banner.getChildAt(1).performClick();
        ActivityListActivity list = open(ActivityListActivity.class);
        final AdapterView<?> activities = (AdapterView<?>) list.findViewById(R.id.gv_list);
        waitFor(() -> activities.getCount() == 2);
        // Position 1 is an activity that has not started yet, which only toasts; position 0 then
        // opens its detail, and started() takes the intent that click sent.
        activities.performItemClick(null, 1, 1);
        toast("活动未开始");
        activities.performItemClick(null, 0, 0);

        // The detail is built by hand from that intent through a controller, so the test can later
        // drive its pause, stop and destroy.
        ActivityController<ActivityDetailActivity> controller = Robolectric.buildActivity(ActivityDetailActivity.class, started(ActivityDetailActivity.class)).setup();
        ActivityDetailActivity detail = controller.get();
        final AdapterView<?> goods = (AdapterView<?>) detail.findViewById(R.id.gv_list);
        // names keeps adapter order, so each wait checks the order of the goods as well as which
        // goods are listed.
        waitFor(() -> names(goods).equals("精油全身按摩 肩颈舒缓理疗"));
        final TextView day = (TextView) detail.findViewById(R.id.tv_day);
        final TextView second = (TextView) detail.findViewById(R.id.tv_second);
        // Once the day field shows 2 and the seconds field has two characters, the seconds text is
        // captured and the test waits for it to change, which shows the countdown is ticking.
        waitFor(() -> "2".equals(day.getText().toString()) && second.length() == 2);
        final String shown = second.getText().toString();
        waitFor(() -> !shown.equals(second.getText().toString()));

        // A first tap on the third sort option reverses the two goods and a second tap restores
        // them; the fourth option opens a popup whose to-store button leaves one good.
        click(detail, R.id.llyt_filtrate_3);
        waitFor(() -> names(goods).equals("肩颈舒缓理疗 精油全身按摩"));
        click(detail, R.id.llyt_filtrate_3);
        waitFor(() -> names(goods).equals("精油全身按摩 肩颈舒缓理疗"));
        click(detail, R.id.llyt_filtrate_4);
        popup(R.id.btn_to_store).performClick();
        waitFor(() -> names(goods).equals("精油全身按摩"));

        shadowOf(detail).clickMenuItem(R.id.action_explain);
        WebViewActivity rules = open(WebViewActivity.class);
        assertTrue(loaded(rules).startsWith(sServer.mapBase() + "page/activity?agent=m"));

        // Pauses and stops the detail, lets 1.1 s of real time pass while it is stopped, then
        // destroys it; idle() runs whatever is still queued on the main looper.
        controller.pause().stop();
        Thread.sleep(1100);
        controller.destroy();
        idle();
    }

    /**
     * Joins the goods names in adapter order with single spaces and trims the trailing one: goods
     * A and B give "A B", and an empty list gives "". Every item must be an ActivityGoodsInfo, or
     * the cast fails.
     */
    private static String names(AdapterView<?> list)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++)
        {
            s.append(((ActivityGoodsInfo) list.getItemAtPosition(i)).name).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * The last URL the page's wv_web WebView was asked to load, as recorded by its shadow.
     */
    private static String loaded(WebViewActivity page)
    {
        return shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl();
    }

    @Test
    public void theServiceGuaranteeAndSystemMessagesOpenTheirPagesAndAMessageOpensItsOrder() throws Exception
    {
        MainActivity main = loggedIn();
        ShopDetailActivity shop = shopPage(main);
        // The certification row opens the service-guarantee web page, whose URL carries type=5.
        click(shop, R.id.shop_detail_rz);
        HomeWebActivity guarantee = open(HomeWebActivity.class);
        assertEquals("服务保障", guarantee.getTitle().toString());
        assertTrue(loaded(guarantee).contains("type=5"));

        tab(main, 3);
        click(main, R.id.lay_message);
        SysMessageActivity messages = open(SysMessageActivity.class);
        // The message page URL ends with the logged-in user's id under both parameter spellings.
        assertTrue(loaded(messages).endsWith("&userid=1&userId=1"));
        // Fetches the object the page registered as its JavaScript interface under "stub" and
        // calls its callmsgnative(int) by reflection, as the page's script would. setAccessible
        // lets the call through even if that class is not public.
        Object page = shadowOf((WebView) messages.findViewById(R.id.wv_web)).getJavascriptInterface("stub");
        Method open = page.getClass().getMethod("callmsgnative", int.class);
        open.setAccessible(true);
        // Message id 0 starts nothing, while 5001 starts the order detail with 5001 as its
        // order_id extra.
        open.invoke(page, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        open.invoke(page, 5001);
        assertEquals(5001, started(OrderDetailActivity.class).getIntExtra("order_id", 0));
    }
}
