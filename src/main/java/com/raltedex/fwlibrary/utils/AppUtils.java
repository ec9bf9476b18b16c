/*
 * Finds the name of the running process by matching its pid in the list of running app processes.
 * When the service, the list or a match is missing, it falls back to the package name, which is
 * the default name of an app's main process.
 */
package com.raltedex.fwlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class AppUtils
{
    public static String getCurProcessName(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
        if (list != null)
        {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list)
            {
                if (info.pid == pid)
                {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
