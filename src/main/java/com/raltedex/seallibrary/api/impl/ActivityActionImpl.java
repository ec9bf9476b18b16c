/*
 * Sends activity requests through the service proxy that BaseActionImpl holds as mServices. Each
 * method packs its arguments into a map, converts it with Api.getParams into the string map that
 * @FieldMap needs, and hands the resulting Call with the callback to Request.addRequst.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.ActivityAction;
import com.raltedex.seallibrary.model.ActivityGoodsInfo;
import com.raltedex.seallibrary.model.ActivityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ActivityActionImpl extends BaseActionImpl<ActivityActionImpl.ActivityService> implements ActivityAction
{
    public ActivityActionImpl(Context context)
    {
        super(context, ActivityService.class);
    }

    @Override
    public void activityList(Callback<List<ActivityInfo>> callback)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // There are no fields of its own; the empty map still passes through Api.getParams like
        // every other request.
        Call<Result<List<ActivityInfo>>> call = mServices.activityList(Api.getParams(params));
        Request.addRequst(call, callback);
    }

    @Override
    public void activityGoodsList(int page, int activityId, int price, int times,int makeType, Callback<List<ActivityGoodsInfo>> callback)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The keys must match the server's field names; price picks the sort field and times the
        // direction, as listed on ActivityAction.
        params.put("page", page);
        params.put("activityId", activityId);
        params.put("price", price);
        params.put("times", times);
        params.put("makeType", makeType);
        Call<Result<List<ActivityGoodsInfo>>> call = mServices.activityGoodsLists(Api.getParams(params));
        Request.addRequst(call, callback);
    }

    /**
     * These paths are appended to the base URL that AppControl.init passes to Api, for example
     * activity.lists.
     */
    interface ActivityService
    {
        @FormUrlEncoded
        @POST("activity.lists")
        Call<Result<List<ActivityInfo>>> activityList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("activity.activityGoodsLists")
        Call<Result<List<ActivityGoodsInfo>>> activityGoodsLists(@FieldMap Map<String, String> map);
    }


}
