/*
 * Connects the shared Api layer to this app: init registers an AppControl as its callback with the
 * base URL and keeps the context that getCommParams needs for preference reads. Requests then get
 * a cityId from stored preferences, the init URL is matched exactly, and two error codes post a
 * relogin event.
 */
package com.raltedex.seallibrary;

import android.content.Context;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.seallibrary.event.ReloginEvent;
import com.raltedex.seallibrary.model.CityInfo;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

public class AppControl implements Api.IApiCallback
{

    private static Context sContext;

    public static void init(Context context, boolean isDebug)
    {
        Api.init(context, baseUrl(), true, new AppControl());
        Api.setDebug(isDebug);
        sContext = context;
    }

    /**
     * 测试地址替换掉此方法的实现
     *
     * @return
     */
    protected static String baseUrl()
    {
        return System.getProperty("seal.api", "https://api.shop.example/buyer/v1/");
    }

    @Override
    public HashMap<String, String> getCommParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();

        CityInfo cityInfo = PreferenceUtils.getObject(sContext, CityInfo.class);
        ConfigInfo configInfo = PreferenceUtils.getObject(sContext, ConfigInfo.class);
        // A saved city with a non-zero id wins; otherwise the default city from ConfigInfo is
        // used, so cityInfo.id 0 with defaultCity.id 5 gives cityId "5". With neither stored, no
        // cityId is sent.
        if (cityInfo != null && cityInfo.id != 0)
        {
            params.put("cityId", String.valueOf(cityInfo.id));
        } else
        {
            if (configInfo != null)
            {
                params.put("cityId", String.valueOf(configInfo.defaultCity.id));
            }
        }
        return params;
    }

    @Override
    public boolean isInitApi(String fromUrlStr)
    {
        String urlStr = baseUrl() + "app.init";
        // Only the exact string baseUrl() + "app.init" matches, which is the path
        // AppActionImpl.init posts to.
        if (urlStr.compareTo(fromUrlStr) == 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void sysErrCallback(int code, String msg)
    {
        switch (code)
        {
            case 99997:
            case 99996:
                EventBus.getDefault().post(new ReloginEvent(code, msg));
                break;
            default:
                break;
        }
    }
}
