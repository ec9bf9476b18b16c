/*
 * Thin static wrappers over android.util.Log; String.valueOf turns a null message into the text
 * "null".
 */
package com.raltedex.fwlibrary.utils;

import android.util.Log;

public final class LogUtils
{
    public static void e(String tag, String msg)
    {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg)
    {
        Log.d(tag, String.valueOf(msg));
    }
}
