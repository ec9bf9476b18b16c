/*
 * Requests the shop list and shop detail from the seller endpoints. It extends BaseActionImpl
 * parameterised with its own ShopCategoryService, and uses the inherited mServices field to build
 * Calls. Each Call is then handed to Request.addRequst with the callback. The list method leaves
 * optional filters out of the form when they hold their default values.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.ShopCategoryAction;
import com.raltedex.seallibrary.model.ShopInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 获取商家分类相关接口service实现
 */
public class ShopCategoryActionImpl extends BaseActionImpl<ShopCategoryActionImpl.ShopCategoryService> implements ShopCategoryAction {

    /**
     * Passes the context and the service interface class up to BaseActionImpl, which supplies the
     * mServices field used below.
     */
    public ShopCategoryActionImpl(Context context) {
        super(context, ShopCategoryService.class);
    }

    @Override
    public void getShopList(int sort, int areaId, int staffId, String mapPoint, int type, int id,
                            String keyWords, int page, int isCollect, final Callback<List<ShopInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sort", sort);
        params.put("areaId", areaId);
        params.put("staffId", staffId);
        params.put("mapPoint", mapPoint);
        // Type and id are sent only as a pair. For example, type=2 with id=0 sends neither, so the
        // list is not filtered by category at all.
        if (type != 0 && id != 0) {
            params.put("type", type);
            params.put("id", id);
        }
        // TextUtils.isEmpty is true for both null and "", so the keyword field is left out
        // entirely in either case.
        if (!TextUtils.isEmpty(keyWords)) {
            params.put("keyword", keyWords);
        }
        params.put("page", page);
        // Only the value 1 is sent. For 0, or any other value, the field is left out, so the
        // server applies its own default.
        if (isCollect == 1) {
            params.put("isCollect", isCollect);
        }
        Call<Result<List<ShopInfo>>> call = mServices.getShopList(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    @Override
    public void getShopDetail(int shopId, Callback<ShopInfo> listener) {
        // The shop id goes under the key "id", and the reply is one ShopInfo object.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", shopId);
        Call<Result<ShopInfo>> call = mServices.getShopDetail(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    interface ShopCategoryService {

        /**
         * 根据分类获取店铺列表
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("seller.lists")
        Call<Result<List<ShopInfo>>> getShopList(@FieldMap Map<String, String> params);


        /**
         * 获取店铺详情
         *
         * @param fieldMap
         * @return
         */
        @FormUrlEncoded
        @POST("seller.detail")
        Call<Result<ShopInfo>> getShopDetail(@FieldMap Map<String, String> fieldMap);

    }
}
