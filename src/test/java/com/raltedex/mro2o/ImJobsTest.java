/*
 * Robolectric tests for chat and calls: the call popup, chats with the platform, a shop and a
 * technician, incoming-message badges, and user-name lookups that fail. Screens are reached
 * through mainScreen(), loggedIn() and the shop page helper, and chats open as
 * ConversationActivity intents whose targetId names the other side. Dialing only starts an
 * activity once a ResolveInfo has been registered for the exact ACTION_DIAL intent, which dial()
 * does before tapping. Messages are injected through the RongIM client, and the test then waits
 * for the tab badge and the right-corner flag.
 */
package com.raltedex.mro2o;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.im.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.ConversationListActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ImJobsTest extends BrowseTest
{
    @Test
    public void theCallPopupChatsWithThePlatformOnceLoggedInAndDialsWhenThereIsADialer()
    {
        MainActivity main = mainScreen();
        click(main, R.id.iv_message);
        // Logged out, the chat entry opens LoginActivity first. Only after logIn() does the same
        // tap open the platform chat with targetId kf.
        popup(R.id.tv_send_message).performClick();
        logIn(open(LoginActivity.class));
        click(main, R.id.iv_message);
        popup(R.id.tv_send_message).performClick();
        ConversationActivity chat = open(ConversationActivity.class);
        assertEquals(main.getString(R.string.consult_online), chat.getTitle().toString());
        assertEquals("kf", chat.getIntent().getData().getQueryParameter("targetId"));

        // No activity resolves the dial intent yet, so tapping the call entry starts nothing.
        popup(R.id.tv_call_number).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dial(R.id.tv_call_number, "tel:4008200000");
    }

    /** Dials from the call popup, a dialer being there for the number. */
    private static void dial(int id, String tel)
    {
        // Registering this ResolveInfo for the tel: intent lets the package manager resolve
        // ACTION_DIAL. The popup's tap then starts an intent whose data is the number.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(tel)), dialer);
        popup(id).performClick();
        assertEquals(tel, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aShopAndATechnicianAreContactedFromTheirPages()
    {
        MainActivity main = loggedIn();
        ShopDetailActivity shop = shopPage(main);
        click(shop, R.id.shop_detail_message_img);
        popup(R.id.iv_message_btn).performClick();
        ConversationActivity chat = open(ConversationActivity.class);
        assertEquals("静安美容养生馆", chat.getTitle().toString());
        assertEquals("sh1", chat.getIntent().getData().getQueryParameter("targetId"));

        // The shop page lists two technicians. Tapping the first opens her detail page, whose
        // title is set once its data has loaded.
        tap(list(shop.getWindow().getDecorView(), R.id.lv_shop_technician, 2), 0);
        StaffDetailActivity staff = next(shop, StaffDetailActivity.class);
        waitFor(() -> "陈静".equals(staff.getTitle().toString()));
        click(staff, R.id.tv_staff_name);
        popup(R.id.iv_message_btn).performClick();
        chat = open(ConversationActivity.class);
        assertEquals("陈静", chat.getTitle().toString());
        assertEquals("st1", chat.getIntent().getData().getQueryParameter("targetId"));
        dial(R.id.iv_call_number_btn, "tel:13900000001");
    }

    @Test
    public void aMessageRaisesTheBadgesAndTheConversationListShowsItsSendersName()
    {
        final MainActivity main = loggedIn();
        // An incoming message from st2 must raise the tab 3 badge to 1 and show the flag on the
        // personal page.
        RongIM.getInstance().getRongIMClient().receiveMessage("st2", "明天有空吗");
        final TextView count = (TextView) ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).findViewById(R.id.tv_msg_count);
        waitFor(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
        tab(main, 3);
        waitFor(() -> main.findViewById(R.id.iv_right_remind_flag).getVisibility() == View.VISIBLE);

        click(main, R.id.iv_right);
        ConversationListActivity list = open(ConversationListActivity.class);
        // The conversation list is searched for by type, since it has no id here.
        final ListView conversations = firstList((ViewGroup) list.getWindow().getDecorView());
        // The row text starts with the sender's name and the unread count, so the name lookup for
        // st2 has succeeded.
        waitFor(() -> conversations.getCount() == 1 && ((TextView) conversations.getAdapter().getView(0, null, conversations)).getText().toString().startsWith("刘芳 (1)"));
        conversations.performItemClick(null, 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("st2", open.getData().getQueryParameter("targetId"));
        // Opening the conversation reads the message. Back on tab 3, both the badge and the flag
        // must then be hidden.
        Robolectric.buildActivity(ConversationActivity.class, open).setup();
        tab(main, 3);
        waitFor(() -> count.getVisibility() == View.INVISIBLE && main.findViewById(R.id.iv_right_remind_flag).getVisibility() == View.INVISIBLE);
    }

    private static ListView firstList(ViewGroup group)
    {
        // Depth-first in child order. Returns the first ListView found, or null when the group
        // holds none.
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            ListView found = child instanceof ListView ? (ListView) child : child instanceof ViewGroup ? firstList((ViewGroup) child) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFailedNameLookupEndsWithoutAName()
    {
        mainScreen();
        // One the server does not know, then a shop while offline.
        noName("u404");
        offline();
        noName("sh2");
    }

    private static void noName(String id)
    {
        // A one-slot array lets the anonymous callback store whichever answer comes, a UserInfo or
        // an error code. The wait below ends on either.
        final Object[] answer = new Object[1];
        RongIM.getInstance().getUserInfo(id, new RongIMClient.ResultCallback<UserInfo>()
        {
            @Override
            public void onSuccess(UserInfo userInfo)
            {
                answer[0] = userInfo;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {
                answer[0] = errorCode;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals(RongIMClient.ErrorCode.UNKNOWN, answer[0]);
        assertNull(RongIM.getInstance().getUserInfoFromCache(id));
    }
}
