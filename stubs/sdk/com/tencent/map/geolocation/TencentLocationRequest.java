// Stand-in for Tencent location's TencentLocationRequest: the settings do not change the stand-in's fix.
package com.tencent.map.geolocation;

/**
 * Every setter here ignores its argument and returns this, unlike the Tencent SDK, which stores
 * each setting.
 */
public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_GEO = 0;
    public static final int REQUEST_LEVEL_NAME = 1;
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;
    public static final int REQUEST_LEVEL_POI = 4;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }
}
