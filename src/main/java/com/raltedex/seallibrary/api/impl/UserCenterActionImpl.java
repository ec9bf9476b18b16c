/*
 * Implements the user-center actions by putting each method's arguments into a parameter map,
 * converting it with Api.getParams, and passing the resulting call from the nested
 * UserStatusService to Request.addRequst along with the caller's callback. Every method uses the
 * mServices field inherited from BaseActionImpl. The two place-search methods take a different
 * path. They send plain string query maps straight to absolute map-service URLs and check network
 * availability themselves. They then enqueue the call and report through the callback, using code
 * -1 for connection problems and -4 for a bad server reply.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.fwlibrary.utils.NetworkUtils;
import com.raltedex.seallibrary.api.action.UserCenterAction;
import com.raltedex.seallibrary.model.MapPoi;
import com.raltedex.seallibrary.model.ShareInfo;
import com.raltedex.seallibrary.model.UserAddress;
import com.raltedex.seallibrary.model.UserInfo;
import com.raltedex.seallibrary.model.UserPromotion;
import com.raltedex.seallibrary.model.UserStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

public class UserCenterActionImpl extends BaseActionImpl<UserCenterActionImpl.UserStatusService> implements UserCenterAction
{

    /**
     * Hands the service interface to the base class; every action below calls through the
     * resulting mServices field.
     */
    public UserCenterActionImpl(Context context)
    {
        super(context, UserStatusService.class);
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(String name, String avatar, Callback<UserInfo> listener)
    {
        // Both keys are put even when a value is null, because HashMap accepts null values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("name", name);

        Call<Result<UserInfo>> call = mServices.updateInfo(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 用户信息及状态
     */
    @Override
    public void userStatus(Callback<UserStatus> listener)
    {
        // No arguments of its own: the form body is whatever Api.getParams builds from null,
        // posted to msg.status.
        Call<Result<UserStatus>> call = mServices.userStatus(Api.getParams(null));
        Request.addRequst(call, listener);
    }

    /**
     * 我的地址列表
     */
    @Override
    public void getAddressLists(Callback<List<UserAddress>> listener)
    {
        Call<Result<List<UserAddress>>> call = mServices.getAddressList(Api.getParams(null));
        Request.addRequst(call, listener);
    }

    /**
     * 反馈
     */
    @Override
    public void feedback(String content, String deviceType, Callback<Void> listener)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("deviceType", deviceType);

        Call<Result<Void>> call = mServices.feedback(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 设置默认地址
     */
    @Override
    public void defaultAddress(int addressID, Callback<List<UserAddress>> listener)
    {
        // Setting the default returns the refreshed address list rather than a single address, so
        // the caller can redraw the list from the reply.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", addressID);

        Call<Result<List<UserAddress>>> call = mServices.defaultAddress(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 删除地址
     */
    @Override
    public void deleteAddress(int addressID, Callback<Void> listener)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", addressID);

        Call<Result<Void>> call = mServices.deleteAddress(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 获取地址列表
     */
    @Override
    public void getWebServiceByTencentSearch(int page, String keyword, double lat, double lng, final Callback<List<MapPoi>> listener, String addr) {
        // String values here because this map goes directly into @QueryMap instead of through
        // Api.getParams.
        HashMap<String, String> params = new HashMap<>();
        // With a null or empty keyword, the search is a 1000-radius nearby search around the
        // coordinates; lat 39.9 and lng 116.4 give "nearby(39.9,116.4,1000)". Otherwise lat and
        // lng are ignored, and the search is limited to region addr together with the keyword.
        if(TextUtils.isEmpty(keyword)) {
            String boundary = "nearby("+lat+","+lng+",1000)";
            params.put("boundary", boundary);
        } else {

            String boundary = "region("+addr+",0)";
            params.put("boundary", boundary);
            params.put("keyword",keyword);
        }

        // Fixed pages of 20 results, sorted by distance; page 2 becomes page_index "2".
        params.put("page_size","20");
        params.put("page_index",""+page);
        params.put("orderby","_distance");
        params.put("key", "YOUR_TENCENT_MAP_KEY");
        // The call is built before the network check, so when offline it is simply dropped without
        // being sent.
        Call<String> call = mServices.getWebServerAddressList(params);


        // When offline, the method fails immediately with -1 and no request is made. Every
        // callback use is guarded because listener may be null.
        if(!NetworkUtils.isNetworkAvaiable(Api.getContext()))
        {
            if (listener != null)
            {
                listener.onFailure(-1, "网络连接失败");
            }
            return;
        }

        // A raw retrofit.Callback without a type argument, which is why the response body has to
        // be cast below.
        call.enqueue(new retrofit.Callback() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                // Logs every response's status code and full request URL at error level.
                String url = response.raw().request().urlString();
                int code = response.code();
                LogUtils.e("API", "Response Code: " + code + " ==> Url: " + url);
                Result<String> result = (Result<String>) response.body();
                // Any HTTP status other than 200 maps to -4 before the body is examined.
                if (code != 200)
                {//服务器请求失败
                    if (listener != null)
                    {
                        listener.onFailure(-4, "服务器请求失败");
                    }
                } else
                {
                    if (listener != null)
                    {
                        // A 200 reply with empty rawData is still treated as a failure (-4).
                        // Otherwise rawData is parsed as a JSON array of MapPoi and delivered.
                        if (TextUtils.isEmpty(result.rawData))
                        {
                            listener.onFailure(-4, "服务器请求失败");
                        } else
                        {
                            listener.onSuccess(JSON.parseArray(result.rawData, MapPoi.class));
                        }
                    }
                }
            }

            // Transport errors such as timeouts report -1, the same code as the offline case but
            // with a different message.
            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("API", t.getMessage());
                if (listener != null)
                {
                    listener.onFailure(-1, "网络连接超时");
                }
            }
        });

    }

    @Override
    public void getAddressByWebService(final String keyword, final Callback<List<MapPoi>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("key", "YOUR_TENCENT_MAP_KEY");
        Call<String> call = mServices.getAddressByWebService(params);
        if(!NetworkUtils.isNetworkAvaiable(Api.getContext()))
        {
            if (listener != null)
            {
                listener.onFailure(-1, "网络连接失败");
            }
            return;
        }

        call.enqueue(new retrofit.Callback() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                String url = response.raw().request().urlString();
                int code = response.code();
                LogUtils.e("API", "Response Code: " + code + " ==> Url: " + url);
                Result<String> result = (Result<String>) response.body();
                if (code != 200)
                {//服务器请求失败
                    if (listener != null)
                    {
                        listener.onFailure(-4, "服务器请求失败");
                    }
                } else
                {
                    if (listener != null)
                    {
                        if (TextUtils.isEmpty(result.rawData))
                        {
                            listener.onFailure(-4, "服务器请求失败");
                        } else
                        {
                            listener.onSuccess(JSON.parseArray(result.rawData, MapPoi.class));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("API", t.getMessage());
                if (listener != null)
                {
                    listener.onFailure(-1, "网络连接超时");
                }
            }
        });
    }

    /**
     * 新增收货地址
     *
     * @param address  // 新增地址的详细信息
     * @param listener
     */
    @Override
    public void addAddress(String mapPoint, String address, String doorplate, Callback<UserAddress> listener)
    {
        // mapPoint is forwarded exactly as the caller formatted it; nothing here parses or checks
        // it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mapPoint", mapPoint);
        params.put("address", address);
        params.put("doorplate", doorplate);

        Call<Result<UserAddress>> call = mServices.addAddress(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 我的优惠券
     *
     * @param status   状态 0未使用 1已使用 2已过期
     * @param goodsId  商品id
     * @param page     分页
     * @param listener
     */
    @Override
    public void promotionList(int status, int goodsId, int page, Callback<List<UserPromotion>> listener)
    {
        // All three values are always sent, including a goodsId the caller may not care about;
        // page selects the server-side page of coupons.
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("goodsId", goodsId);
        params.put("page", page);


        Call<Result<List<UserPromotion>>> call = mServices.promotionList(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 兑换优惠券
     *
     * @param type     优惠券类型
     * @param sn       优惠券编号
     * @param id       券码id
     * @param listener
     */
    @Override
    public void promotionExChange(int type, String sn, int id, Callback<UserPromotion> listener)
    {

        // type, sn and id are all sent together; which of them the server uses is decided by the
        // server.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("sn", sn);
        params.put("id", id);

        Call<Result<UserPromotion>> call = mServices.promotionExchange(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * status is the only field sent; the share content comes back from Activity.getshare.
     */
    @Override
    public void shareData(int status, Callback<ShareInfo> listener)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("status", status);
        Call<Result<ShareInfo>> call = mServices.shareData(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    /**
     * 获取融云会话用户信息
     */
    @Override
    public void chatUserInfo(String targetId, Callback<UserInfo> listener)
    {
        // Looks up a chat session participant by targetId through user.info.get, the same UserInfo
        // type that updateUserInfo returns.
        HashMap<String, Object> params = new HashMap<>();

        params.put("targetId", targetId);

        Call<Result<UserInfo>> call = mServices.chatUserInfo(Api.getParams(params));
        Request.addRequst(call, listener);
    }


    /**
     * Relative POST paths resolve against the Retrofit base URL. The two GET methods give absolute
     * URLs, which Retrofit uses as they stand, so they reach the map service instead. Every POST
     * is form-encoded from a Map<String,String>, the type Api.getParams returns here.
     */
    interface UserStatusService
    {
        @FormUrlEncoded
        @POST("user.info.update")
        Call<Result<UserInfo>> updateInfo(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("msg.status")
        Call<Result<UserStatus>> userStatus(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.address.lists")
        Call<Result<List<UserAddress>>> getAddressList(@FieldMap Map<String, String> params);

        /**
         * Returns Call<String> rather than a Result, so these bypass Request.addRequst and are
         * handled manually above.
         */
        @GET("https://apis.map.qq.com/ws/place/v1/search")
        Call<String> getWebServerAddressList(@QueryMap Map<String, String> params);

        @GET("https://apis.map.qq.com/ws/place/v1/suggestion")
        Call<String> getAddressByWebService(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("feedback.create")
        Call<Result<Void>> feedback(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.address.setdefault")
        Call<Result<List<UserAddress>>> defaultAddress(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.address.delete")
        Call<Result<Void>> deleteAddress(@FieldMap Map<String, String> params);

        // 添加收货地址
        @FormUrlEncoded
        @POST("user.address.create")
        Call<Result<UserAddress>> addAddress(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.promotion.lists")
        Call<Result<List<UserPromotion>>> promotionList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.promotion.exchange")
        Call<Result<UserPromotion>> promotionExchange(@FieldMap Map<String, String> params);

        // 分享内容
        @FormUrlEncoded
        @POST("Activity.getshare")
        Call<Result<ShareInfo>> shareData(@FieldMap Map<String, String> params);

        // 获取聊天用户信息
        @FormUrlEncoded
        @POST("user.info.get")
        Call<Result<UserInfo>> chatUserInfo(@FieldMap Map<String, String> params);
    }

}
