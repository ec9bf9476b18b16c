/*
 * Issues the startup init request and the home configuration request. The constructor obtains the
 * AppServices proxy from Api once. init gathers device and version details through the stored
 * context, while homeConfig sends no fields of its own.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;
import android.os.Build;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.seallibrary.api.action.AppAction;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.HomeData;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class AppActionImpl implements AppAction
{

    private AppServices mServices;

    private Context mContext;

    public AppActionImpl(Context context)
    {
        // The context is kept because init reads the device id and the package version through it.
        this.mContext = context;
        mServices = Api.getService(AppServices.class);
    }

    @Override
    public void init(Callback<ConfigInfo> listener)
    {

        String systemInfo = DeviceUtils.getDeviceId(mContext);
        String deviceType = "android";
        String systemVersion = Build.VERSION.RELEASE;
        String appVersion = DeviceUtils.getPackageInfo(mContext).versionName;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemInfo", systemInfo);
        params.put("deviceType", deviceType);
        params.put("systemVersion", systemVersion);
        params.put("appVersion", appVersion);

        // Unlike every other request in these classes, init uses the two-argument getParams,
        // passing false.
        Call<Result<ConfigInfo>> call = mServices.init(Api.getParams(params, false));

        Request.addRequst(call, listener);
    }

    @Override
    public void homeConfig(Callback<HomeData> callback)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only what Api.getParams produces from the empty map is posted.
        Call<Result<HomeData>> call = mServices.homeConfig(Api.getParams(params));
        Request.addRequst(call, callback);
    }

    /**
     * app.init is the path AppControl.isInitApi compares against, so renaming it here breaks that
     * match.
     */
    interface AppServices
    {
        @FormUrlEncoded
        @POST("app.init")
        Call<Result<ConfigInfo>> init(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("config.index")
        Call<Result<HomeData>> homeConfig(@FieldMap Map<String, String> params);

    }

}
