/*
 * Drives the settings screen reached from the personal tab through its push switch, feedback,
 * update check, about page, rating link and logout, and checks that a logged-out user is refused
 * feedback and logout. Each test reaches its screens with inherited helpers and then reads the
 * outcome from Robolectric shadows: the resource a drawable came from, the latest toast, intents
 * started on the application, and whether an activity is finishing. The first test keeps one
 * SettingActivity open throughout, so each later click on it lands on the settings screen that
 * stays beneath the pages it opened.
 */
package com.raltedex.mro2o;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.mro2o.activity.AboutActivity;
import com.raltedex.mro2o.activity.FeedbackActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.SettingActivity;
import com.raltedex.mro2o.activity.WebViewActivity;
import com.raltedex.mro2o.utils.O2OUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobsTest extends JobTest
{
    /**
     * Switches the main screen to tab 3, whose personal-settings row opens the settings screen;
     * the activity returned is the one that click started.
     */
    private static SettingActivity settings(MainActivity main)
    {
        tab(main, 3);
        click(main, R.id.lay_setting_personal);
        return open(SettingActivity.class);
    }

    /**
     * Gives the resource id the view's current drawable was created from, so it can be compared
     * with R.mipmap ids.
     */
    private static int icon(ImageView view)
    {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsSwitchPushTakeFeedbackCheckForUpdatesShowAboutRateAndLogOut()
    {
        MainActivity main = loggedIn();
        final SettingActivity settings = settings(main);
        ImageView push = (ImageView) settings.findViewById(R.id.iv_is_push);
        // Push starts on for a logged-in user; each click flips both JPush's stopped state and the
        // icon. The second click turns push back on, so the rest of the test runs with push
        // enabled.
        assertEquals(R.mipmap.ic_push_on, icon(push));
        click(settings, R.id.iv_is_push);
        assertTrue(JPushInterface.isPushStopped(settings));
        assertEquals(R.mipmap.ic_push_off, icon(push));
        click(settings, R.id.iv_is_push);
        assertFalse(JPushInterface.isPushStopped(settings));

        click(settings, R.id.lay_feedback);
        final FeedbackActivity feedback = open(FeedbackActivity.class);
        // An empty submit only toasts and leaves the screen open; after typing, the submit
        // succeeds and the screen finishes itself, which waitFor polls for.
        click(feedback, R.id.btn_feedback_submit);
        toast("请输入反馈内容");
        type(feedback, R.id.ed_feedback_content, "预约很方便");
        click(feedback, R.id.btn_feedback_submit);
        toast("提交成功");
        waitFor(() -> feedback.isFinishing());

        click(settings, R.id.lay_update);
        toast("当前已是最新版本");

        click(settings, R.id.lay_about_we);
        AboutActivity about = open(AboutActivity.class);
        // The version label is the app name with the version appended directly, with no separator.
        assertEquals(about.getString(R.string.app_name) + "V1.0.0", ((TextView) about.findViewById(R.id.tv_present_version_about)).getText().toString());
        click(about, R.id.lay_consult_mobile);
        // The dial intent is taken from the application's queue of started activities rather than
        // the about activity's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008200000", dial.getDataString());
        click(about, R.id.lay_about_function);
        assertEquals("关于我们", open(WebViewActivity.class).getTitle().toString());

        click(settings, R.id.lay_grade);
        assertEquals("market://details?id=com.raltedex.youxi.buyer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Logout asks for confirmation in a popup; idle() lets the confirmed logout run, after
        // which settings finishes, the stored login is gone and the server is waited on for one
        // user.logout call.
        click(settings, R.id.lay_logout);
        popup(R.id.lay_logput_sure).performClick();
        idle();
        assertTrue(settings.isFinishing());
        assertFalse(O2OUtils.isLogin(settings));
        waitCalls("user.logout", 1);
    }

    @Test
    public void aboutWithNoStoredConfigDialsNothing()
    {
        // Started on its own, without any earlier screen, the about page has no stored config, so
        // the consult row must start nothing.
        AboutActivity about = start(AboutActivity.class);
        click(about, R.id.lay_consult_mobile);
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void aLoggedOutUserCanNeitherSendFeedbackNorLogOut()
    {
        SettingActivity settings = settings(mainScreen());
        click(settings, R.id.lay_feedback);
        toast(settings.getString(R.string.not_login));
        // Clears the first refusal toast so the second check cannot pass on the feedback toast.
        ShadowToast.reset();
        click(settings, R.id.lay_logout);
        toast(settings.getString(R.string.not_login));
        assertFalse(settings.isFinishing());
    }
}
