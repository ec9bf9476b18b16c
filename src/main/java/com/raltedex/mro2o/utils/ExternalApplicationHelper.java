/*
 * Launches an installed app by package name through the package manager's launch intent. When no
 * launchable app with that name is found, it shows a toast instead.
 */
package com.raltedex.mro2o.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.raltedex.fwidget.view.ToastUtils;

/**
 * Opens another installed app by its package name.
 */
public class ExternalApplicationHelper {

    public static void doStartApplicationWithPackageName(FragmentActivity activity, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.show(activity, "未安装该应用");
            return;
        }
        activity.startActivity(intent);
    }
}
