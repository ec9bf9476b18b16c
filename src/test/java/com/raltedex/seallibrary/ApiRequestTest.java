/*
 * Checks, under Robolectric, how Api, AppActionImpl and PreferenceUtils turn a scripted HTTP reply
 * or a local setting into a callback result, request parameters or a stored object. One local
 * HttpServer is started once for the class. It answers every request with the status and body held
 * in the static fields and records the decoded request form. Each network test goes through reply,
 * which starts one action and pumps the main looper until its single callback arrives. The session
 * test also registers with EventBus to count ReloginEvents.
 */
package com.raltedex.seallibrary;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.seallibrary.api.impl.AppActionImpl;
import com.raltedex.seallibrary.event.ReloginEvent;
import com.raltedex.seallibrary.model.CityInfo;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.ypy.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How Api and Request hand a reply on, through the seallibrary actions, against a scripted server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest
{
    /**
     * Bound to port 0 so the system picks a free port; all tests share it, and it is stopped after
     * the class.
     */
    private static HttpServer sServer;
    /**
     * Written by the test thread in reply and read by the server's handler thread, hence volatile.
     */
    private static volatile int sStatus;
    private static volatile String sBody;
    /**
     * Decoded body of the last request, or null when no request has reached the server since
     * setUp; the no-network test relies on that null.
     */
    private static volatile String sForm;

    /**
     * Every callback result of the current reply; reply expects exactly one.
     */
    private final List<Object> mReceived = new ArrayList<Object>();
    /**
     * Filled only while the test is registered with EventBus.
     */
    private final List<ReloginEvent> mRelogins = new ArrayList<ReloginEvent>();
    private Context mContext;

    @BeforeClass
    public static void startServer() throws IOException
    {
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange ex) throws IOException
            {
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // has no token, so the form is "".
                Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
                sForm = in.hasNext() ? URLDecoder.decode(in.next(), "UTF-8") : "";
                byte[] out = sBody.getBytes("UTF-8");
                // With the com.sun server, -1 means no body, while 0 would mean a chunked body of
                // unknown length, so an empty reply must send -1.
                ex.sendResponseHeaders(sStatus, out.length == 0 ? -1 : out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        sServer.start();
        // The server's URL goes into the system property seal.api before any test runs.
        System.setProperty("seal.api", "http://127.0.0.1:" + sServer.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer()
    {
        sServer.stop(0);
    }

    @Before
    public void setUp()
    {
        mContext = RuntimeEnvironment.getApplication();
        AppControl.init(mContext, false);
        // A zero user id and empty token clear any session an earlier test left, and sForm is
        // reset so a test can tell whether a request was sent.
        Api.setUserId(0);
        Api.setLoginToken("");
        sForm = null;
    }

    /**
     * EventBus finds this handler by its name once the test calls register(this).
     */
    public void onEventMainThread(ReloginEvent event)
    {
        mRelogins.add(event);
    }

    private Callback<Object> callback()
    {
        return new Callback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                mReceived.add(data);
            }

            @Override
            public void onFailure(int code, String msg)
            {
                // A failure is kept as one string "code:msg", for example 5 followed by the
                // server's msg.
                mReceived.add(code + ":" + msg);
            }
        };
    }

    /**
     * Scripts the next response, then runs init when init is true or homeConfig otherwise.
     */
    private Object reply(int status, String body, boolean init)
    {
        sStatus = status;
        sBody = body;
        mReceived.clear();
        AppActionImpl action = new AppActionImpl(mContext);
        if (init)
        {
            // The raw cast lets the one Object callback serve actions whose callbacks are typed
            // differently.
            action.init((Callback) callback());
        } else
        {
            action.homeConfig((Callback) callback());
        }
        long end = System.currentTimeMillis() + 10000;
        // Idling Robolectric's main looper runs whatever was posted to it, so a result posted from
        // the request's thread is delivered here; after 10 seconds the loop gives up and the size
        // check fails.
        while (mReceived.isEmpty() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(1, mReceived.size());
        return mReceived.get(0);
    }

    @Test
    public void successHandsOnTheParsedData()
    {
        // Code 0 gives success, and data parses into a ConfigInfo whose appkey is k1.
        Object data = reply(200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"appkey\":\"k1\",\"defaultCity\":{\"id\":3}}}", true);
        assertEquals("k1", ((ConfigInfo) data).appkey);
        assertFalse(sForm.contains("cityId") || sForm.contains("token"));
    }

    @Test
    public void serverErrorsFailWithTheirCodeAndOnlySessionCodesAskForRelogin()
    {
        // Registered first so that codes 99996 and 99997 can each post a ReloginEvent; code 5
        // posts none.
        EventBus.getDefault().register(this);
        try
        {
            assertEquals("5:库存不足", reply(200, "{\"code\":5,\"msg\":\"库存不足\"}", false));
            assertTrue(mRelogins.isEmpty());
            assertEquals("99996:请重新登录", reply(200, "{\"code\":99996,\"msg\":\"请重新登录\"}", false));
            assertEquals("99997:登录已过期", reply(200, "{\"code\":99997,\"msg\":\"登录已过期\"}", false));
            assertEquals(2, mRelogins.size());
            assertEquals(99997, mRelogins.get(1).code);
            // The same 99996 through init adds no third event, so init does not ask for relogin.
            reply(200, "{\"code\":99996,\"msg\":\"请重新登录\"}", true);
            assertEquals(2, mRelogins.size());
        } finally
        {
            // Unregistering in finally keeps this instance from getting events in later tests even
            // after a failed assertion.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void httpErrorsAndEmptyBodiesFailWithMinusFour()
    {
        // A 500 status, or a 200 whose body is empty, fails with -4 whatever code the JSON holds.
        assertEquals("-4:服务器请求失败", reply(500, "{\"code\":0}", false));
        assertEquals("-4:服务器请求失败", reply(200, "", false));
    }

    @Test
    public void noNetworkFailsAtOnceWithoutSending()
    {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the failure -1 is already there without idling, and sForm stays
        // null because nothing was sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        mReceived.clear();
        new AppActionImpl(mContext).homeConfig((Callback) callback());
        assertEquals(Arrays.asList("-1:网络连接失败"), mReceived);
        assertNull(sForm);
    }

    @Test
    public void paramsDropNullsJoinListsAndAddCityAndSession()
    {
        Map<String, Object> in = new HashMap<String, Object>();
        in.put("keyword", null);
        in.put("images", Arrays.asList("a.jpg", "b.jpg"));
        in.put("star", 4.5f);
        // The null keyword is dropped, images joins to a.jpg,b.jpg and 4.5f becomes 4.5, leaving
        // two entries.
        Map<String, String> plain = Api.getParams(in, false);
        assertEquals(2, plain.size());
        assertEquals("a.jpg,b.jpg", plain.get("images"));
        assertEquals("4.5", plain.get("star"));

        CityInfo city = new CityInfo();
        city.id = 12;
        // After a city with id 12 and a session of user 7 and token tk are saved, the one-argument
        // getParams adds cityId, userId and token as strings.
        PreferenceUtils.setObject(mContext, city);
        Api.setUserId(7);
        Api.setLoginToken("tk");
        Map<String, String> out = Api.getParams(in);
        assertEquals("12", out.get("cityId"));
        assertEquals("7", out.get("userId"));
        assertEquals("tk", out.get("token"));
        // The false form still equals the earlier result, so the city and session do not change
        // it.
        assertEquals(plain, Api.getParams(in, false));
    }

    @Test
    public void sessionIsKeptAcrossARestart()
    {
        Api.setUserId(7);
        Api.setLoginToken("tk");
        // A second init reloads the session set before it, as a restart would.
        AppControl.init(mContext, false);
        assertEquals("tk", Api.getParamsToken());
        // A null map is accepted and still yields userId.
        assertEquals("7", Api.getParams(null).get("userId"));
    }

    @Test
    public void preferencesKeepAnObjectByItsClass()
    {
        CityInfo city = new CityInfo();
        city.id = 4;
        city.name = "杭州";
        PreferenceUtils.setObject(mContext, city);
        assertEquals("杭州", PreferenceUtils.getObject(mContext, CityInfo.class).name);
        // Objects are kept by class: no ConfigInfo was stored, so it reads null, and clearing
        // CityInfo removes the city.
        assertNull(PreferenceUtils.getObject(mContext, ConfigInfo.class));
        PreferenceUtils.clearObject(mContext, CityInfo.class);
        assertNull(PreferenceUtils.getObject(mContext, CityInfo.class));
    }
}
