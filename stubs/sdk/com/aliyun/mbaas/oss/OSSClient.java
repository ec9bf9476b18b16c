// Stand-in for Aliyun OSS's OSSClient: the global settings; objects are stored under <files dir>/oss/<bucket>/<key>.
package com.aliyun.mbaas.oss;

import android.content.Context;

import java.io.File;

public class OSSClient {
    private static Context sContext;
    private static String sHostId;

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setGlobalDefaultHostId(String hostId) {
        sHostId = hostId;
    }

    public static String getGlobalDefaultHostId() {
        return sHostId;
    }

    /** The local folder standing in for the OSS service. */
    public static File getStorageDir() {
        return new File(sContext.getFilesDir(), "oss");
    }
}
