package com.raltedex.mro2o;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.activity.LoadingActivity;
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

import java.time.Duration;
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
    }

    @AfterClass
    public static void stopServer()
    {
        sServer.stop();
    }

    /** EventBus outlives the test's application: let it go, so that no later test reaches it. */
    @After
    public void releaseApplication()
    {
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, its clock moved on by the given time, until the condition holds. */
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

    protected static void click(Activity activity, int id)
    {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
