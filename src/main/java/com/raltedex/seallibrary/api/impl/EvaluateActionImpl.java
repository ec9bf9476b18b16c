/*
 * Fetches order reviews and submits a new review through the EvaluateService proxy from
 * BaseActionImpl. Both methods build a map of named fields, pass it through Api.getParams, and
 * queue the Call with the callback via Request.addRequst; the service paths sit under rate.order.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.EvaluateAction;
import com.raltedex.seallibrary.model.RatePack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class EvaluateActionImpl extends BaseActionImpl<EvaluateActionImpl.EvaluateService> implements EvaluateAction
{
    public EvaluateActionImpl(Context context)
    {
        super(context, EvaluateService.class);
    }

    @Override
    public void evaluateList(int page, int type, int id, int status, Callback<RatePack> callback)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // page, type, id and status are sent as given, with no range checks; status 1 to 5 selects
        // the filter listed on EvaluateAction.
        params.put("page", page);
        params.put("type", type);
        params.put("id", id);
        params.put("status", status);

        Call<Result<RatePack>> call = mServices.evaluateList(Api.getParams(params));
        Request.addRequst(call, callback);
    }

    @Override
    public void evaluateOrder(int order_id, String content, float professional, float environment, float communication, List<String>
            images, Callback<Void> callback)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The order id goes out under the key id, not order_id.
        params.put("id", order_id);
        params.put("content", content);
        // The three scores are boxed Floats and images is the List itself; turning them into
        // strings is left to Api.getParams.
        params.put("professional", professional);
        params.put("environment", environment);
        params.put("communication", communication);
        params.put("images", images);

        Call<Result<Void>> call = mServices.evaluateOrder(Api.getParams(params));
        Request.addRequst(call, callback);
    }

    interface EvaluateService
    {
        @FormUrlEncoded
        @POST("rate.order.lists")
        Call<Result<RatePack>> evaluateList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("rate.order.create")
        Call<Result<Void>> evaluateOrder(@FieldMap Map<String, String> params);
    }
}
