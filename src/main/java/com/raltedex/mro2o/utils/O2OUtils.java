/*
 * Manages the signed-in user. The current UserInfo is kept in preferences, and the login checks,
 * cache updates and logout all read or rewrite that stored object while keeping the chat session
 * and push alias in step. Logout tears down chat, clears the stored user, resets the push alias
 * and notifies the server, and the redirect helpers send the user to LoginActivity.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.im.ImHelper;
import com.raltedex.seallibrary.api.impl.LoginActionImpl;
import com.raltedex.seallibrary.model.PointInfo;
import com.raltedex.seallibrary.model.UserInfo;

import io.rong.imkit.RongIM;

public class O2OUtils
{
    public static boolean isLogin(Context context)
    {
        boolean result = true;
        UserInfo user = PreferenceUtils.getObject(context, UserInfo.class);
        // A stored user counts as logged in only with a non-zero id and a non-empty API token.
        if (user == null || user.id == 0 || TextUtils.isEmpty(user.apitoken))
        {
            result = false;
        }
        return result;
    }

    public static boolean turnLogin(Context context)
    {
        boolean is_turn = false;
        if (!O2OUtils.isLogin(context))
        {
            is_turn = true;
            // Preferences under the UserInfo key are wiped before login is shown; NEW_TASK lets a
            // non-Activity context start the screen.
            PreferenceUtils.clearSettings(context, UserInfo.class.getName());
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return is_turn;
    }

    public static void reidrectLogin(Context context)
    {
        logout(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK combined with NEW_TASK discards the existing back stack, so the user cannot
        // go back into signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 请保证userinfo已登录，并且不为空 */
    public static void cacheUserData(Context context, UserInfo userInfo)
    {
        if (userInfo != null)
        {
            try
            {
                // Exceptions from storing or from the chat helper are printed and swallowed, so
                // callers cannot tell whether caching succeeded.
                PreferenceUtils.setObject(context,
                        userInfo);
                ImHelper.currentUser(userInfo.targetId,userInfo.name,userInfo.avatar);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /** 请保证userinfo已登录，并且不为空 */
    public static void reflashUserData(Context context, UserInfo userInfo)
    {
        if (userInfo != null)
        {
            try
            {
                PreferenceUtils.setObject(context,
                        userInfo);
                // Unlike cacheUserData, this pushes the new name and avatar into the chat SDK's
                // user cache so that conversations show them.
                RongIM.getInstance().refreshUserInfoCache(
                        new io.rong.imlib.model.UserInfo(userInfo.targetId,
                                userInfo.name, Uri.parse(userInfo.avatar)));  //刷新用户昵称头像服务器id为 userid 的名称、头像
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void clearUserData(Context context)
    {
        PreferenceUtils.clearObject(context, UserInfo.class);
    }

    public static void logout(Context context)
    {

        // The RongIM instance is checked before the chat logout, and the stored user is cleared
        // before the server logout call, which gets no callback.
        if (RongIM.getInstance() != null)
        {
            RongIM.getInstance().logout();
        }
        clearUserData(context);
        PushUtils.initAlias(context);
        new LoginActionImpl(context).logout(null);
    }

    public static void openSysMap(Context context, PointInfo info)
    {
        if (info == null)
        {
            ToastUtils.show(context, context.getResources().getString(R.string.err_map_info));
        }
        else
        {
            try
            {
                // Builds a geo URI of the form "geo:x,y?q=address"; if no installed app handles
                // it, startActivity throws and the catch shows a prompt to install a map app.
                Uri mUri = Uri.parse("geo:" + info.getX() + ","
                + info.getY() + "?q=" + info.getAddress());
                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                context.startActivity(intent);
            }
            catch (Exception e)
            {
                ToastUtils
                        .show(context, context.getResources().getString(R.string.install_map_app));
            }
        }
    }
}
