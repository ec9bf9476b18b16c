/*
 * Process-wide HTTP setup over Retrofit and OkHttp, and init must run first. init keeps the
 * context, base URL and callback, restores the saved user id and token, and builds the single
 * Retrofit whose converter turns each reply into a Result; until then getService throws. getParams
 * merges common fields, the session and the caller's values into string form fields. The session
 * setters update both memory and the fw_api preferences.
 */
package com.raltedex.fwlibrary.api.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.ResponseBody;
import com.raltedex.fwlibrary.utils.LogUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Converter;
import retrofit.Retrofit;

public class Api
{
    /**
     * Hooks the app supplies. getCommParams adds fields to each getParams call that asks for them,
     * isInitApi picks the URLs whose non-success replies skip sysErrCallback, and sysErrCallback
     * receives such a reply's code and message.
     */
    public interface IApiCallback
    {
        HashMap<String, String> getCommParams();

        boolean isInitApi(String fromUrlStr);

        void sysErrCallback(int code, String msg);
    }

    private static final String MAP_URL = "https://apis.map.qq.com/";
    private static final Gson GSON = new Gson();

    /**
     * These two fields are package-private, and Request reads them directly.
     */
    static IApiCallback sCallback;
    static boolean sDebug;
    private static Context sContext;
    private static String sBaseUrl;
    private static boolean sFlag;
    private static Retrofit sRetrofit;
    private static int sUserId;
    private static String sToken = "";

    public static void init(Context ctx, String baseUrl, boolean flag, IApiCallback cb)
    {
        // The application context is kept so this static field holds no activity; ctx itself is
        // used only when that context is null.
        sContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        sBaseUrl = baseUrl;
        sFlag = flag;
        sCallback = cb;
        // This must come after sContext is set, because prefs() reads it. A missing id or token
        // loads as 0 or the empty string, which getParams treats as no session.
        SharedPreferences sp = prefs();
        sUserId = sp.getInt("userId", 0);
        sToken = sp.getString("token", "");

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        // When the system property read below is set, any request aimed at the map service base
        // URL goes to that property's host instead, and the rest of the path is kept.
        client.interceptors().add(new Interceptor()
        {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException
            {
                com.squareup.okhttp.Request req = chain.request();
                String map = System.getProperty("seal.map");
                String url = req.urlString();
                if (map != null && url.startsWith(MAP_URL))
                {
                    // A trailing slash is added when absent, because the remainder cut off after
                    // the map base begins right after that base's slash.
                    map = map.endsWith("/") ? map : map + "/";
                    req = req.newBuilder().url(map + url.substring(MAP_URL.length())).build();
                }
                return chain.proceed(req);
            }
        });
        // Every service created by getService parses its replies with this converter.
        sRetrofit = new Retrofit.Builder().baseUrl(sBaseUrl).client(client)
                .addConverterFactory(new ResultConverterFactory()).build();
    }

    public static void setDebug(boolean debug)
    {
        sDebug = debug;
    }

    public static Context getContext()
    {
        return sContext;
    }

    public static <S> S getService(Class<S> service)
    {
        if (sRetrofit == null)
        {
            throw new IllegalStateException("Api.init has not been called");
        }
        return sRetrofit.create(service);
    }

    public static Map<String, String> getParams(Map<String, Object> params)
    {
        return getParams(params, true);
    }

    /** Stringifies the caller's values (nulls left out, collections comma-joined); with addCommParams, adds the common and session fields. */
    public static Map<String, String> getParams(Map<String, Object> params, boolean addCommParams)
    {
        Map<String, String> out = new HashMap<String, String>();
        // Fields go in the order common, session, caller, so a caller value replaces one with the
        // same key, even userId or token.
        if (addCommParams)
        {
            Map<String, String> comm = sCallback != null ? sCallback.getCommParams() : null;
            if (comm != null)
            {
                out.putAll(comm);
            }
            if (sUserId > 0)
            {
                out.put("userId", String.valueOf(sUserId));
            }
            if (!TextUtils.isEmpty(sToken))
            {
                out.put("token", sToken);
            }
        }
        if (params != null)
        {
            for (Map.Entry<String, Object> e : params.entrySet())
            {
                Object v = e.getValue();
                // Example: {ids=[1, 2, 3], name=null, page=2} gives ids="1,2,3" and page="2", and
                // name is left out.
                if (v instanceof Collection)
                {
                    out.put(e.getKey(), TextUtils.join(",", (Collection<?>) v));
                } else if (v != null)
                {
                    out.put(e.getKey(), String.valueOf(v));
                }
            }
        }
        return out;
    }

    public static String getParamsToken()
    {
        // A null token set through setLoginToken reads back here as the empty string.
        return sToken == null ? "" : sToken;
    }

    public static void setUserId(int id)
    {
        sUserId = id;
        // Before init, only memory changes, and init later overwrites it with the saved value.
        if (sContext != null)
        {
            prefs().edit().putInt("userId", id).apply();
        }
    }

    public static void setLoginToken(String token)
    {
        sToken = token;
        if (sContext != null)
        {
            prefs().edit().putString("token", token).apply();
        }
    }

    private static SharedPreferences prefs()
    {
        return sContext.getSharedPreferences("fw_api", Context.MODE_PRIVATE);
    }

    /** Turns every reply body into a Result; a Result<X> gets data parsed to X, any other type gets rawData as data. */
    static class ResultConverterFactory extends Converter.Factory
    {
        @Override
        public Converter<ResponseBody, ?> fromResponseBody(final Type type, Annotation[] annotations)
        {
            return new Converter<ResponseBody, Result<Object>>()
            {
                @Override
                public Result<Object> convert(ResponseBody body) throws IOException
                {
                    String text = body.string();
                    try
                    {
                        JsonElement root = JsonParser.parseString(text);
                        if (!root.isJsonObject())
                        {
                            // A null converted body makes Request report its server-failure code
                            // -4.
                            return null;
                        }
                        JsonObject o = root.getAsJsonObject();
                        Result<Object> r = new Result<Object>();
                        // code is preferred over status and msg over message. An envelope with
                        // neither code field gets 0, which equals Request.SUCCESS.
                        JsonElement c = o.has("code") ? o.get("code") : o.get("status");
                        r.code = c == null || c.isJsonNull() ? 0 : c.getAsInt();
                        JsonElement m = o.has("msg") ? o.get("msg") : o.get("message");
                        r.msg = m == null || m.isJsonNull() ? null : m.getAsString();
                        JsonElement d = o.get("data");
                        if (d == null || d.isJsonNull())
                        {
                            return r;
                        }
                        r.rawData = d.isJsonPrimitive() ? d.getAsString() : d.toString();
                        // Example: with {"code":0,"msg":"ok","data":{"id":1}} and a Result<Item>
                        // type, code is 0, msg is "ok", rawData is {"id":1} and data is an Item
                        // parsed from that object.
                        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Result.class)
                        {
                            Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
                            // data stays null for Result<Void> and for any non-success code,
                            // although rawData is still filled.
                            if (t != Void.class && r.code == Request.SUCCESS)
                            {
                                r.data = GSON.fromJson(d, t);
                            }
                        } else
                        {
                            r.data = r.rawData;
                        }
                        return r;
                    } catch (RuntimeException e)
                    {
                        LogUtils.e("API", "Bad reply: " + e.getMessage());
                        return null;
                    }
                }
            };
        }
    }
}
