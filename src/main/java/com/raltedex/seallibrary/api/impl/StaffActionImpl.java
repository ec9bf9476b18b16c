/*
 * Requests the staff list and staff detail from the staff endpoints. It extends BaseActionImpl
 * parameterised with StaffService and uses the inherited mServices field. Each method fills a map,
 * converts it with Api.getParams, builds a Call and passes it to Request.addRequst with the
 * callback. Nothing is returned to the caller.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.StaffAction;
import com.raltedex.seallibrary.model.StaffInfo;
import com.raltedex.seallibrary.model.StaffListLoadCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 服务人员相关接口service实现
 */
public class StaffActionImpl extends BaseActionImpl<StaffActionImpl.StaffService> implements StaffAction {

    /**
     * Passes the context and the StaffService class to BaseActionImpl, which provides mServices.
     */
    public StaffActionImpl(Context context) {
        super(context, StaffService.class);
    }

    @Override
    public void staffList(int page, StaffListLoadCondition loadCondition, Callback<List<StaffInfo>> callback) {
        // The loadCondition argument must not be null, since each getter is called on it directly.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Unlike the shop list, every condition value is sent unconditionally, whatever it holds,
        // including zero ids and a null keyword. Leaving out defaults would need checks added
        // here.
        map.put("type", loadCondition.getType());
        map.put("id", loadCondition.getId());
        map.put("sort", loadCondition.getSort());
        map.put("keyword", loadCondition.getKeyword());
        map.put("isCollect", loadCondition.getIsCollect());
        map.put("goodsId", loadCondition.getGoodsId());
        Call<Result<List<StaffInfo>>> call = mServices.staffList(Api.getParams(map));
        Request.addRequst(call, callback);
    }

    @Override
    public void staffDetail(int id, Callback<StaffInfo> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The detail request sends only the staff id under "id". The StaffInfo in the reply
        // reaches the caller through the callback.
        map.put("id", id);
        Call<Result<StaffInfo>> call = mServices.staffDetail(Api.getParams(map));
        Request.addRequst(call, callback);
    }

    /**
     * 服务人员相关接口retrofit接口
     */
    interface StaffService {

        /**
         * 获取服务人员列表
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("staff.lists")
        Call<Result<List<StaffInfo>>> staffList(@FieldMap Map<String, String> params);

        /**
         * 获取服务人员详情
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("staff.detail")
        Call<Result<StaffInfo>> staffDetail(@FieldMap Map<String, String> params);

    }

}
