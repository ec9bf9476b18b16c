package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.UserInfo;

/**
 * For login, a non-empty verifyCode means code login and the password is not sent. Otherwise the
 * password is sent. changePwd always sends all three fields.
 */
public interface LoginAction
{
    /**
     * 发送短信验证码
     *
     * @param account  手机号码
     * @param listener
     */
    void sendSmsCode(String account, Callback<Void> listener);

    /**
     * 用户密码登录与手机验证码登录
     *
     * @param account  手机号码
     * @param password 密码
     * @param verifyCode  短信验证码
     * @param listener
     */
    void login(String account, String password, String verifyCode, Callback<UserInfo> listener);


    /**
     * 修改密码
     *
     * @param account  手机号码
     * @param password 密码
     * @param verifyCode  短信验证码
     * @param listener
     */
    void changePwd(String account, String password, String verifyCode, Callback<UserInfo> listener);

    /**
     * 注销退出
     *
     * @param listener
     */
    void logout(Callback<Void> listener);


}
