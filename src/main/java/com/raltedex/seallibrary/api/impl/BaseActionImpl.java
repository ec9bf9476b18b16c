package com.raltedex.seallibrary.api.impl;

import android.content.Context;

import com.raltedex.fwlibrary.api.base.Api;

/** Base of the actions that take their Retrofit service from Api. */
public class BaseActionImpl<S>
{
    protected Context mContext;
    protected S mServices;

    public BaseActionImpl(Context context, Class<S> serviceClass)
    {
        mContext = context;
        mServices = Api.getService(serviceClass);
    }
}
