/*
 * Reads device and app facts through a Context: the display size in pixels, a device id, and this
 * app's PackageInfo.
 */
package com.raltedex.fwlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils
{
    public static Point getDisplay(Context context)
    {
        return DensityUtil.getSize(context);
    }

    /** ANDROID_ID, else a random id kept in the app's preferences. */
    public static String getDeviceId(Context context)
    {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id))
        {
            return id;
        }
        // This is reached only when ANDROID_ID is empty. The generated id is stored once and
        // returned on every later call.
        SharedPreferences sp = context.getSharedPreferences("fw_device", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is saved before it is returned.
            sp.edit().putString("uuid", id).commit();
        }
        return id;
    }

    public static PackageInfo getPackageInfo(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            // A lookup failure yields a blank PackageInfo whose versionName is the empty string
            // rather than null.
            PackageInfo info = new PackageInfo();
            info.versionName = "";
            return info;
        }
    }
}
