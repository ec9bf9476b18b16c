// Stand-in for Tencent location's TencentLocationManager: each request posts one fix of stub.location to the main thread.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager sInstance;
    private final Set<TencentLocationListener> mListeners = new HashSet<>();
    private int mCoordinateType = COORDINATE_TYPE_GCJ02;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    public void setCoordinateType(int coordinateType) {
        mCoordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return mCoordinateType;
    }

    /** 0: the request is on; the fix follows once the main looper runs. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        // Posts one fix and never onStatusUpdate, unlike Tencent, which keeps sending fixes until
        // removeUpdates.
        mListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onLocationChanged(new StubFix(), TencentLocation.ERROR_OK, "OK");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        mListeners.remove(listener);
    }
}
