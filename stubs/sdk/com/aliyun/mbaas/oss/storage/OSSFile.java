// Stand-in for Aliyun OSS's OSSFile: uploading copies the file's bytes under OSSClient's local folder, then calls back on the main thread.
package com.aliyun.mbaas.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSFile {
    private final OSSBucket mBucket;
    private final String mObjectKey;
    private String mPath;

    public OSSFile(OSSBucket bucket, String objectKey) {
        mBucket = bucket;
        mObjectKey = objectKey;
    }

    public String getObjectKey() {
        return mObjectKey;
    }

    public void setUploadFilePath(String filePath, String contentType) throws FileNotFoundException {
        if (filePath == null || !new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
        mPath = filePath;
    }

    /**
     * Copies on the calling thread, unlike OSS, which uploads in the background; only the callback
     * is posted, with one onProgress of the full size.
     */
    public void uploadInBackground(final SaveCallback callback) {
        Exception error = null;
        int size = 0;
        try {
            File target = new File(new File(OSSClient.getStorageDir(), mBucket.getBucketName()), mObjectKey);
            target.getParentFile().mkdirs();
            InputStream in = new FileInputStream(mPath);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; size += n) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            error = e;
        }
        final Exception failure = error;
        final int total = size;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onFailure(mObjectKey, new OSSException(mObjectKey, failure));
                } else {
                    callback.onProgress(mObjectKey, total, total);
                    callback.onSuccess(mObjectKey);
                }
            }
        });
    }
}
