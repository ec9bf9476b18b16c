// Stand-in for Aliyun OSS's OSSException: why an upload failed.
package com.aliyun.mbaas.oss.model;

public class OSSException extends Exception {
    private final String mObjectKey;

    public OSSException(String objectKey, Exception cause) {
        super(cause);
        mObjectKey = objectKey;
    }

    public String getObjectKey() {
        return mObjectKey;
    }

    @Override
    public String toString() {
        return "OSSException[" + mObjectKey + "]: " + getCause();
    }
}
