/*
 * Every overload ends in the three-argument one, which does nothing for a null context and
 * otherwise shows a Toast through the application context. The two shorter overloads use the short
 * duration.
 */
package com.raltedex.fwidget.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{
    public static void show(Context context, String msg)
    {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId)
    {
        if (context != null)
        {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, String msg, int duration)
    {
        if (context != null)
        {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }
}
