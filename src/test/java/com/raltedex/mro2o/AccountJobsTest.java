/*
 * Robolectric tests that drive the account screens of the personal-centre tab against the server
 * reached through sServer: coupons, profile editing, feedback with logout, and saved addresses.
 * Each test starts from MainActivity and uses inherited helpers to click, type and follow the
 * activities each screen starts. Each checks what the views show and what the server or the
 * UserInfo cached by PreferenceUtils then holds. Results that arrive asynchronously are polled
 * with waitFor rather than asserted at once.
 */
package com.raltedex.mro2o;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.activity.AddressCommonActivity;
import com.raltedex.mro2o.activity.ChooseAddressActivity;
import com.raltedex.mro2o.activity.ChooseAddressListActivity;
import com.raltedex.mro2o.activity.CouponActivity;
import com.raltedex.mro2o.activity.EditPersonalActivity;
import com.raltedex.mro2o.activity.FeedbackActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.SettingActivity;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.seallibrary.model.UserAddress;
import com.raltedex.seallibrary.model.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends UserTest
{
    @Test
    public void thePersonalCentreCountsCouponsWhichAreListedByUseAndRedeemedByCode()
    {
        final MainActivity main = mainScreen();
        tab(main, 3);
        // Logged out, the tab shows the login prompt and a zero count, and opening coupons only
        // raises the login toast.
        assertEquals("点击登录", text(main, R.id.tv_user_name));
        assertEquals("(0)", text(main, R.id.tv_coupon_count));
        click(main, R.id.lay_coupon_personal);
        toast("您还没有登录，请先登录");
        tab(main, 2);
        // Login happens from another tab; resume then lets the personal centre fetch its counts
        // again, which waitFor polls for.
        login(main);
        resume(main);
        waitFor(() -> text(main, R.id.tv_coupon_count).equals("(1)"));
        // The seeded coupon counts as new until the coupon list has been seen.
        assertEquals("1", text(main, R.id.tv_new_coupon));
        assertEquals("张小姐", text(main, R.id.tv_user_name));
        // The seeded user has unread messages.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_new_msg).getVisibility());

        click(main, R.id.lay_coupon_personal);
        CouponActivity coupons = next(main, CouponActivity.class);
        final ListView list = list(coupons, R.id.gv_list);
        assertEquals("新人立减20元", text(row(list, 0), R.id.tv_ticket_content_coupon));
        // Switching to the second coupon list replaces the rows; its first row shows the
        // iv_failure marker.
        click(coupons, R.id.lay_yet_useless);
        waitFor(() -> text(row(list, 0), R.id.tv_ticket_content_coupon).equals("立减30元"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_failure).getVisibility());
        click(coupons, R.id.lay_not_use);
        // A seven-character code is refused with the eight-character hint, and the eight-character
        // code succeeds and adds a second coupon to the list.
        type(coupons, R.id.ed_exchange_code, "A8K2M9Q");
        click(coupons, R.id.btn_exchange_coupon);
        toast("请输入8位兑换码");
        type(coupons, R.id.ed_exchange_code, "A8K2M9QX");
        click(coupons, R.id.btn_exchange_coupon);
        toast("兑换成功");
        waitFor(() -> list.getAdapter().getCount() == 2);
        resume(main);
        waitFor(() -> text(main, R.id.tv_coupon_count).equals("(2)"));
        // Once the coupon list has been opened, the new-coupon badge stays hidden even as the
        // count rises to two.
        assertEquals(View.GONE, main.findViewById(R.id.tv_new_coupon).getVisibility());
    }

    @Test
    public void theProfileTakesANameAndAnAvatarFromTheGallery() throws Exception
    {
        MainActivity main = loggedIn();
        tab(main, 3);
        click(main, R.id.lay_to_edit_personal);
        final EditPersonalActivity edit = next(main, EditPersonalActivity.class);
        // A one-character name is refused when saving.
        type(edit, R.id.ed_name_edit, "张");
        click(edit, R.id.tv_right);
        toast("昵称至少2个字");
        type(edit, R.id.ed_name_edit, "张小满");
        photo(edit, edit.findViewById(R.id.SDV_select_photo), false);
        // The tag becomes non-null once the picked photo has been handled, and the server's avatar
        // must later end with it.
        waitFor(() -> edit.findViewById(R.id.SDV_select_photo).getTag() != null);
        click(edit, R.id.tv_right);
        toast("保存成功");
        resume(main);
        assertEquals("张小满", text(main, R.id.tv_user_name));
        // The server copy of user u1 must carry the new name.
        JsonObject me = data(post("user.info.get", "targetId", "u1"));
        assertEquals("张小满", me.get("name").getAsString());
        assertTrue(me.get("avatar").getAsString().endsWith((String) edit.findViewById(R.id.SDV_select_photo).getTag()));
        // The avatar the personal centre shows is the picked photo itself.
        try (InputStream shown = new URL(PreferenceUtils.getObject(main, UserInfo.class).avatar).openStream())
        {
            assertArrayEquals(Files.readAllBytes(new File(edit.getCacheDir(), "picked.jpg").toPath()), shown.readAllBytes());
        }
    }

    @Test
    public void feedbackIsSentAndLogoutLeavesTheAccount()
    {
        final MainActivity main = loggedIn();
        tab(main, 3);
        click(main, R.id.lay_setting_personal);
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.lay_feedback);
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        // An empty submit is refused; the typed feedback is accepted.
        click(feedback, R.id.btn_feedback_submit);
        toast("请输入反馈内容");
        type(feedback, R.id.ed_feedback_content, "希望增加夜间服务");
        click(feedback, R.id.btn_feedback_submit);
        toast("提交成功");

        click(settings, R.id.lay_logout);
        // Logout asks for confirmation in a popup, found as the latest PopupWindow Robolectric
        // recorded.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_logput_sure));
        // The local login state is cleared at once, while the server's logout call shows up later
        // in its request log.
        assertFalse(O2OUtils.isLogin(main));
        waitFor(() -> sServer.log().contains("POST user.logout -> 0"));
        resume(main);
        assertEquals("点击登录", text(main, R.id.tv_user_name));
        // Settings still opens when logged out, but feedback then asks for login.
        click(main, R.id.lay_setting_personal);
        click(next(main, SettingActivity.class), R.id.lay_feedback);
        toast("您还没有登录，请先登录");
    }

    @Test
    public void addressesAreMadeDefaultDeletedAndAddedFromTheMapOrBySearch() throws Exception
    {
        MainActivity main = loggedIn();
        tab(main, 3);
        click(main, R.id.lay_common_address_personal);
        final AddressCommonActivity addresses = next(main, AddressCommonActivity.class);
        final ListView list = list(addresses, R.id.lv_address_list);
        // Making the second row default moves it to the top and stores its id 2 in the cached
        // user's address.
        click(row(list, 1).findViewById(R.id.tv_is_default));
        toast("设置默认成功");
        assertEquals("默认", text(row(list, 0), R.id.tv_is_default));
        assertEquals(2, PreferenceUtils.getObject(main, UserInfo.class).address.id);
        // Deleting the default leaves none, on the screen, in the saved profile and on the server.
        click(row(list, 0).findViewById(R.id.tv_delete));
        toast("删除地址成功");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("设为默认", text(row(list, 0), R.id.tv_is_default));
        // 0 is the id of the empty UserAddress that UserInfo holds by default.
        assertEquals(0, PreferenceUtils.getObject(main, UserInfo.class).address.id);
        assertFalse(post("user.address.lists").contains("\"isDefault\":true"));

        shadowOf(addresses).clickMenuItem(R.id.action_add);
        final ChooseAddressActivity map = next(addresses, ChooseAddressActivity.class);
        // Tapping the first nearby place saves it and closes the map; after resume the list
        // reloads with the new address first.
        tap(list(map, R.id.poi_list), 0);
        waitFor(() -> map.isFinishing());
        resume(addresses);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("上海市黄浦区人民大道-人民广场", ((UserAddress) list.getAdapter().getItem(0)).address);

        shadowOf(addresses).clickMenuItem(R.id.action_add);
        ChooseAddressActivity map2 = next(addresses, ChooseAddressActivity.class);
        click(map2, R.id.edt_choose_address);
        ChooseAddressListActivity search = next(map2, ChooseAddressListActivity.class);
        type(search, R.id.edt_title, "静安寺");
        tap(list(search, R.id.choose_list), 0);
        // Choosing a search result opens a fresh address list and finishes both the old list and
        // the map, so the new list is checked and the result appears third.
        AddressCommonActivity again = next(search, AddressCommonActivity.class);
        assertTrue(addresses.isFinishing() && map2.isFinishing());
        ListView list2 = list(again, R.id.lv_address_list);
        waitFor(() -> list2.getAdapter().getCount() == 3);
        assertEquals("上海市静安区南京西路1686号-静安寺", ((UserAddress) list2.getAdapter().getItem(2)).address);
    }
}
