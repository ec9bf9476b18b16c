package com.raltedex.mro2o.im;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Puts names and avatars of chat users into the IM SDK.
 */
public class ImHelper {

    /** Caches a chat partner's name and avatar, so the conversation shows them. */
    public static void cahceUser(String targetId, String name, String avatar) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo(targetId, name, avatar));
        }
    }

    /** Sets the logged-in user as the IM current user. */
    public static void currentUser(String targetId, String name, String avatar) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setCurrentUserInfo(userInfo(targetId, name, avatar));
        }
    }

    private static UserInfo userInfo(String targetId, String name, String avatar) {
        return new UserInfo(targetId, name, TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
    }
}
