/*
 * Handles SMS code requests, login, password change and logout through the UserInfoService proxy
 * obtained from Api in the constructor. Each method maps its arguments to form fields and queues
 * the Call with Request.addRequst. logout also clears the user id and login token held by Api.
 */
package com.raltedex.seallibrary.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.LoginAction;
import com.raltedex.seallibrary.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class LoginActionImpl implements LoginAction
{
    private UserInfoService mServices;

    private Context mContext;

    public LoginActionImpl(Context context)
    {
        this.mContext = context;
        mServices = Api.getService(UserInfoService.class);
    }

    @Override
    public void sendSmsCode(String account, Callback<Void> listener)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", account);
        Call<Result<String>> call = mServices.sendSmsCode(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    @Override
    public void login(String mobile, String pwd, String verifyCode, Callback<UserInfo> listener)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        // Chooses the login mode. A non-empty verifyCode sends mobile and verifyCode only, and pwd
        // is ignored. A null verifyCode sends mobile and pwd, so a call with verifyCode null and
        // pwd "abc" posts mobile and pwd.
        if (!TextUtils.isEmpty(verifyCode))
        {
            params.put("verifyCode", verifyCode);
        } else
        {
            params.put("pwd", pwd);
        }
        Call<Result<UserInfo>> call = mServices.userLogin(Api.getParams(params));
        Request.addRequst(call, listener);
    }

    @Override
    public void changePwd(String account, String password, String verifyCode, Callback<UserInfo> listener)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", account);
        // Unlike login, all three fields are always sent, even when password or verifyCode is
        // empty.
        params.put("pwd", password);
        params.put("verifyCode", verifyCode);
        Call<Result<UserInfo>> call = mServices.changePwd(Api.getParams(params));
        Request.addRequst(call, listener);
    }


    @Override
    public void logout(Callback<Void> listener)
    {
        // getParams runs before the reset below, so the logout request is built while the user id
        // and token are still set. The reset happens right after queuing and does not wait for the
        // server's reply.
        Call<Result<Void>> call = mServices.logout(Api.getParams(null));
        Request.addRequst(call, listener);
        Api.setUserId(0);
        Api.setLoginToken("");
    }

    interface UserInfoService
    {
        @FormUrlEncoded
        @POST("user.mobileverify")
        Call<Result<String>> sendSmsCode(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.login")
        Call<Result<UserInfo>> userLogin(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.repwd")
        Call<Result<UserInfo>> changePwd(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user.logout")
        Call<Result<Void>> logout(@FieldMap Map<String, String> params);


    }

}
