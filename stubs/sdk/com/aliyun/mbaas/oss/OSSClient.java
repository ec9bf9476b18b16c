// Stand-in for Aliyun OSS's OSSClient: the global settings; objects are stored under <folder>/<bucket>/<key>, the folder being the system property stub.oss (shared with the API stand-in, which serves them) or else <files dir>/oss.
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
        String shared = System.getProperty("stub.oss");
        return shared != null ? new File(shared) : new File(sContext.getFilesDir(), "oss");
    }
}
