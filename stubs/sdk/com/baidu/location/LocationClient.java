// Stand-in for Baidu location's LocationClient: start() and requestLocation() post one stub.location fix to each listener on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Also asks for a new fix when already started. */
    public void start() {
        mStarted = true;
        deliver();
    }

    public void stop() {
        mStarted = false;
    }

    /** 0 when a fix is on its way, 1 when not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(new BDLocation());
                }
            }
        });
    }
}
