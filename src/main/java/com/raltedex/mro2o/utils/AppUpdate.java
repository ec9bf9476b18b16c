/*
 * Update check: reads the ConfigInfo cached through PreferenceUtils and compares its appVersion
 * with the installed versionName. If the cached one is newer, a dialog offers to open the app's
 * store page by a market URI. If not, or when nothing is cached, a toast is shown unless silent.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.seallibrary.model.ConfigInfo;

/**
 * Compares ConfigInfo.appVersion (from app.init) with the installed version name and offers the
 * newer one through the app store.
 */
public class AppUpdate {

    /**
     * @param silent false when the user asked: then "already latest" is shown too
     */
    public static void checkUpdate(final Context context, boolean silent) {
        // Only the cached copy is read and no request is made here, so the result is as fresh as
        // the last stored config.
        ConfigInfo config = PreferenceUtils.getObject(context, ConfigInfo.class);
        String latest = config == null ? null : config.appVersion;
        // A missing config or appVersion counts as up to date.
        if (latest != null && isNewer(latest, DeviceUtils.getPackageInfo(context).versionName)) {
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage("V" + latest)
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }).show();
        } else if (!silent) {
            ToastUtils.show(context, "当前已是最新版本");
        }
    }

    /** Dotted versions compared part by part as numbers: "1.14" is newer than "1.9". */
    static boolean isNewer(String remote, String local) {
        String[] r = remote.split("\\.");
        // A null local version has no parts, so any remote version with a non-zero part is newer.
        String[] l = local == null ? new String[0] : local.split("\\.");
        // Missing parts count as 0: "1.2" and "1.2.0" are equal.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = part(r, i);
            int b = part(l, i);
            if (a != b) {
                // The first differing part decides: "2.0.1" against "2.0.0" compares 1 with 0, so
                // it is newer.
                return a > b;
            }
        }
        // Equal versions are not newer, so no dialog is shown.
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
