/*
 * Runs one Retrofit call and reports its outcome to a Callback with at most one onSuccess or
 * onFailure call, and none at all for a cancelled call. The failure code is -1 when the device is
 * offline or the call fails, and -4 when the HTTP status is not 200 or the body did not convert.
 * In every other failure case the envelope's own code is passed on.
 */
package com.raltedex.fwlibrary.api.base;

import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.fwlibrary.utils.NetworkUtils;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class Request
{
    public static final int SUCCESS = 0;

    @SuppressWarnings("unchecked")
    public static <T> void addRequst(Call<Result<T>> call, final Callback callback)
    {
        // This check runs before enqueueing, and Api.init must have run so that getContext returns
        // a context.
        if (!NetworkUtils.isNetworkAvaiable(Api.getContext()))
        {
            fail(callback, -1, "网络连接失败");
            return;
        }
        call.enqueue(new retrofit.Callback<Result<T>>()
        {
            @Override
            public void onResponse(Response<Result<T>> response, Retrofit retrofit)
            {
                String url = response.raw().request().urlString();
                if (Api.sDebug)
                {
                    LogUtils.e("API", "Response Code: " + response.code() + " ==> Url: " + url);
                }
                Result<T> body = response.body();
                if (response.code() != 200 || body == null)
                {
                    fail(callback, -4, "服务器请求失败");
                } else if (body.code == SUCCESS)
                {
                    // A success envelope without a data member gives onSuccess(null).
                    if (callback != null)
                    {
                        callback.onSuccess(body.data);
                    }
                } else
                {
                    Api.IApiCallback cb = Api.sCallback;
                    // The app-wide handler sees the error first unless isInitApi marks this URL,
                    // and the caller's onFailure still runs after it.
                    if (cb != null && !cb.isInitApi(url))
                    {
                        cb.sysErrCallback(body.code, body.msg);
                    }
                    fail(callback, body.code, body.msg);
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                LogUtils.e("API", t.getMessage());
                // OkHttp reports a cancelled call this way; the caller no longer wants an answer.
                if (!"Canceled".equals(t.getMessage()))
                {
                    fail(callback, -1, "网络连接超时");
                }
            }
        });
    }

    private static void fail(Callback callback, int code, String msg)
    {
        if (callback != null)
        {
            callback.onFailure(code, msg);
        }
    }
}
