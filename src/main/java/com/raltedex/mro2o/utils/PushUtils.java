package com.raltedex.mro2o.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages (JPush): start, the on/off switch of the settings screen and the alias.
 */
public class PushUtils {

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    /** Flips push: resumes it when stopped is true, stops it otherwise. */
    public static void togglePush(Context context, boolean stopped) {
        if (stopped) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    /** Clears the alias, so a logged-out device gets no user's messages. */
    public static void initAlias(Context context) {
        JPushInterface.setAlias(context, "", null);
    }
}
