/*
 * Pulls fields out of the raw string once, at construction. Only resultStatus and result are kept;
 * memo is dropped.
 */
package com.raltedex.mro2o.helper;

/**
 * Alipay's result string, resultStatus={..};memo={..};result={..}. Status 9000 means paid.
 */
public class AliPayResult {
    private final String mResultStatus;
    private final String mResult;

    public AliPayResult(String raw) {
        mResultStatus = value(raw, "resultStatus");
        mResult = value(raw, "result");
    }

    private static String value(String raw, String key) {
        // A null string or an absent key gives null.
        int start = raw == null ? -1 : raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        // Skips the key plus "={": for "resultStatus={9000};", start lands on the 9.
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            // The last field has no trailing "};", so the final "}" ends it.
            end = raw.lastIndexOf('}');
        }
        // end < start covers a "}" found only before the value.
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    public String getResult() {
        return mResult;
    }
}
