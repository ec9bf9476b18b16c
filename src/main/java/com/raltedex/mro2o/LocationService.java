package com.raltedex.mro2o;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one Baidu location client.
 */
public class LocationService {
    private final LocationClient mClient;
    private LocationClientOption mDefaultOption;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
        setLocationOption(getDefaultLocationClientOption());
    }

    /** Registering a listener that is already registered leaves it registered once. */
    public void registerListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
            mClient.setLocOption(option);
        }
    }

    /** The option last set. */
    public LocationClientOption getOption() {
        return mOption;
    }

    /** Address and location description included. */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setIsNeedAddress(true);
            mDefaultOption.setIsNeedLocationDescribe(true);
        }
        return mDefaultOption;
    }

    /** Starts locating; when already started, asks for a new fix (the refresh button). */
    public void start() {
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public void stop() {
        mClient.stop();
    }
}
