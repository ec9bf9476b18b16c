package com.raltedex.mro2o;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.activity.LoadingActivity;
import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.stubserver.ApiServer;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the API stand-in on 127.0.0.1, set before the application is made, and ways to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected static ApiServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        sServer = ApiServer.start(0);
        System.setProperty("seal.api", sServer.baseUrl());
        System.setProperty("seal.map", sServer.mapBase());
        System.setProperty("stub.oss", Files.createTempDirectory("oss").toString());
    }

    @AfterClass
    public static void stopServer()
    {
        sServer.stop();
    }

    /** EventBus outlives the test's application: let go of it and of every screen the test left open, so that no later test reaches them. */
    @After
    public void releaseApplication() throws Exception
    {
        Field subscribers = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(de.greenrobot.event.EventBus.getDefault())).keySet()))
        {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Runs the main looper, its clock moved on 100 ms a step, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition)
    {
        long end = System.currentTimeMillis() + 15000;
        try
        {
            while (!condition.call())
            {
                if (System.currentTimeMillis() > end)
                {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
            }
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another, and starts that one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> expected)
    {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The app from its launcher to the main screen, on a run after the first. */
    protected static MainActivity mainScreen()
    {
        PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), "fw_app_first", false);
        return next(start(LoadingActivity.class), MainActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> cls)
    {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id)
    {
        View view = activity.findViewById(id);
        assertNotNull(view);
        click(view);
    }

    protected static void click(View view)
    {
        view.performClick();
        idle();
    }

    protected static void tab(MainActivity main, int index)
    {
        click(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(index));
    }

    protected static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id)
    {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A fresh view of the list's row, with the listeners its adapter sets. */
    protected static View row(AdapterView<?> list, int position)
    {
        return list.getAdapter().getView(position, null, list);
    }

    protected static void tap(AdapterView<?> list, int position)
    {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** The list's item view, bound with the listeners its adapter sets. */
    @SuppressWarnings("unchecked")
    protected static View holder(RecyclerView list, int position)
    {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static void tap(RecyclerView list, int position)
    {
        click(holder(list, position));
    }

    /** Hands the result that the finished activity set back to the activity that started it. */
    protected static void result(Activity to, Activity finished)
    {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The main screen with the seeded user logged in by password, through the orders tab. */
    protected static MainActivity loggedIn()
    {
        MainActivity main = mainScreen();
        tab(main, 2);
        logIn(next(main, LoginActivity.class));
        return main;
    }

    /** Logs the seeded user in on the login screen the activity opened. */
    protected static void login(Activity from)
    {
        logIn(next(from, LoginActivity.class));
    }

    protected static void logIn(final LoginActivity login)
    {
        type(login, R.id.ed_login_mobile, "13800000000");
        click(login, R.id.tv_login_type);
        type(login, R.id.ed_login_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        // Opened on its own, the login screen goes on to the main screen, which is open already.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The SMS code that the API stand-in logged last for the number. */
    protected static String smsCode(String mobile)
    {
        String code = "";
        for (String line : sServer.log())
        {
            code = line.startsWith("SMS code for " + mobile + ": ") ? line.substring(line.indexOf(": ") + 2) : code;
        }
        return code;
    }

    protected static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until the latest toast is the given text. */
    protected static void toast(final String text)
    {
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
