/*
 * Keeps app state in private SharedPreferences through static calls. Whole objects round-trip
 * through one shared Gson instance under a single key, and named boolean flags share one file.
 * Every write uses commit, so it has finished before the method returns.
 */
package com.raltedex.fwlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Objects are stored as JSON, each in a preference file named after its class; booleans in one settings file. */
public final class PreferenceUtils
{
    private static final String SETTINGS = "fw_settings";
    private static final String KEY = "object";
    private static final Gson GSON = new Gson();

    public static <T> T getObject(Context context, Class<T> clazz)
    {
        if (context == null)
        {
            return null;
        }
        // The file is named after clazz, so reading must pass the same class the object was saved
        // as; an object never saved yields null.
        String json = context.getSharedPreferences(clazz.getName(), Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public static void setObject(Context context, Object obj)
    {
        if (context != null && obj != null)
        {
            // The runtime class names the file, so getObject finds this object only when given
            // that exact class.
            context.getSharedPreferences(obj.getClass().getName(), Context.MODE_PRIVATE).edit()
                    .putString(KEY, GSON.toJson(obj)).commit();
        }
    }

    public static void clearObject(Context context, Class<?> clazz)
    {
        // Clears the whole file named after the class, which holds only that class's object.
        clearSettings(context, clazz.getName());
    }

    public static void clearSettings(Context context, String name)
    {
        if (context != null)
        {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public static boolean getValue(Context context, String key, boolean def)
    {
        // The flag methods need a non-null context, unlike the object methods; a missing key
        // yields def.
        return settings(context).getBoolean(key, def);
    }

    public static void setValue(Context context, String key, boolean value)
    {
        settings(context).edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences settings(Context context)
    {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }
}
