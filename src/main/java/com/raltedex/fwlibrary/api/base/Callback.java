/*
 * Outcome listener for Request.addRequst: it receives the decoded data on success, or a code and a
 * message on failure.
 */
package com.raltedex.fwlibrary.api.base;

public interface Callback<T>
{
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
