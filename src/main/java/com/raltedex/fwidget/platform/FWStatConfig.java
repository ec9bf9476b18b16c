/*
 * Each setter overwrites one static field shared by the whole process. The last call therefore
 * wins, and every value lasts only as long as the process, since nothing here writes it to
 * storage.
 */
package com.raltedex.fwidget.platform;

import android.content.Context;

/** Statistics settings; kept only, nothing is reported. */
public class FWStatConfig
{
    private static boolean sDebugMode;
    private static String sAppKey;
    private static String sChannel;
    private static boolean sAutoExceptionCaught;

    public static void setDebugMode(boolean debug)
    {
        sDebugMode = debug;
    }

    public static void setAppKey(Context context, String appKey)
    {
        sAppKey = appKey;
    }

    public static void setInstallChannel(Context context, String channel)
    {
        sChannel = channel;
    }

    public static void setAutoExceptionCaught(boolean caught)
    {
        sAutoExceptionCaught = caught;
    }
}
