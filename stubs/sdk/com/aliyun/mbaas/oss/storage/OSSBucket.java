// Stand-in for Aliyun OSS's OSSBucket: a bucket name.
package com.aliyun.mbaas.oss.storage;

public class OSSBucket {
    private final String mName;

    public OSSBucket(String name) {
        mName = name;
    }

    public String getBucketName() {
        return mName;
    }
}
