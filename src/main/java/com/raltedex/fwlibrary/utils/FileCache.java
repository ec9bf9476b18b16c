/*
 * init makes a fw_cache folder in the app's cache directory. clear empties that folder and keeps
 * the folder itself, building the path on its own when init has not run. delete removes children
 * before their parent, since a directory can only be deleted once it is empty; failed deletes are
 * ignored.
 */
package com.raltedex.fwlibrary.utils;

import android.content.Context;

import java.io.File;

public final class FileCache
{
    private static File sDir;

    public static void init(Context context)
    {
        sDir = new File(context.getCacheDir(), "fw_cache");
        sDir.mkdirs();
    }

    public static void clear(Context context)
    {
        File dir = sDir != null ? sDir : new File(context.getCacheDir(), "fw_cache");
        delete(dir, false);
    }

    private static void delete(File f, boolean self)
    {
        File[] children = f.listFiles();
        if (children != null)
        {
            for (File c : children)
            {
                delete(c, true);
            }
        }
        if (self)
        {
            f.delete();
        }
    }
}
