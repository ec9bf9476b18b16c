/*
 * Uploads a local JPEG to the fixed OSS bucket under a fresh random key and relays the SDK's
 * progress, success and failure callbacks to the caller. init hands the SDK the application
 * context. save builds the key and attaches the file. If attaching throws, save reports failure
 * directly on the calling thread. Otherwise it starts a background upload whose three callbacks
 * are each reposted through a Handler on the main looper.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;

import java.util.UUID;

/**
 * Uploads images to OSS. The caller's callback runs on the main thread and gets the object key,
 * which the server turns into the image's URL.
 */
public class OSSUtils {
    private static final String BUCKET = "images";

    /**
     * Passes the application context, not the caller's own, so an Activity given here is not what
     * the SDK receives.
     */
    public static void init(Context context) {
        OSSClient.setApplicationContext(context.getApplicationContext());
    }

    public static void save(String localPath, final SaveCallback callback) {
        // A random UUID makes each upload a distinct object, and building the key first lets an
        // attach failure still report which key it meant.
        final String key = "image/" + UUID.randomUUID() + ".jpg";
        OSSFile file = new OSSFile(new OSSBucket(BUCKET), key);
        try {
            file.setUploadFilePath(localPath, "image/jpeg");
        } catch (Exception e) {
            // No such file: reported like a failed upload.
            callback.onFailure(key, new OSSException(key, e));
            return;
        }
        // Created on the calling thread but bound to the main looper, so the reposted callbacks
        // run on the UI thread whichever thread the SDK uses.
        final Handler main = new Handler(Looper.getMainLooper());
        file.uploadInBackground(new SaveCallback() {
            @Override
            public void onSuccess(final String objectKey) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(objectKey);
                    }
                });
            }

            @Override
            public void onProgress(final String objectKey, final int current, final int total) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(objectKey, current, total);
                    }
                });
            }

            @Override
            public void onFailure(final String objectKey, final OSSException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(objectKey, e);
                    }
                });
            }
        });
    }
}
