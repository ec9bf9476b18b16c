/*
 * Sends the product list and detail requests for services as form-encoded POSTs. Each method fills
 * a HashMap with its arguments, converts it with Api.getParams, builds a Call from the Retrofit
 * ProductServices proxy created in the constructor, and hands that Call to Request.addRequst along
 * with the callback. The list method also returns its Call.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;
import android.util.Log;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.ProductAction;
import com.raltedex.seallibrary.model.ProductInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 提供服务相关接口service实现
 */
public class ProductActionImpl implements ProductAction{

    /**
     * Retrofit proxy for ProductServices, created once in the constructor.
     */
    private ProductServices mServices;
    private Context mContext;

    public ProductActionImpl(Context context) {
        this.mContext = context;
        this.mServices = Api.getService(ProductServices.class);
    }

    /**
     * Unlike productDetail, this returns the Call after it has been registered, so the caller
     * keeps a handle to that exact request. Every filter is always sent, whatever its value.
     */
    @Override
    public Call productList(int page, int type, int id, int sort, int serviceType, String keyword, int isCollect,int activityId, final Callback<List<ProductInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        map.put("id", id);
        map.put("sort", sort);
        map.put("serviceType", serviceType);
        map.put("keyword", keyword);
        map.put("isCollect",isCollect);
        map.put("activityId",activityId);
        // The whole parameter map is serialised to JSON with Gson and written to the Android log
        // under the tag "productList" before the request is built.
        Log.e("productList",new Gson().toJson(map));
        Call<Result<List<ProductInfo>>> call = mServices.productList(Api.getParams(map));
        Request.addRequst(call, listener);
        return call;
    }

    @Override
    public void productDetail(int id, final Callback<ProductInfo> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The detail request sends only the product id, and its result reaches the caller through
        // the listener alone.
        Call<Result<ProductInfo>> call = mServices.productDetail(Api.getParams(map));
        Request.addRequst(call, listener);
    }

    /**
     * 提供服务相关接口retrofit接口
     */
    interface ProductServices {

        /**
         * 获取服务列表
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("goods.lists")
        Call<Result<List<ProductInfo>>> productList(@FieldMap Map<String, String> params);

        /**
         * 获取服务详情
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("goods.detail")
        Call<Result<ProductInfo>> productDetail(@FieldMap Map<String, String> params);

    }

}
