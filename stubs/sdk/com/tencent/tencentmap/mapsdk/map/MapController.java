// Stand-in for the Tencent raster map's MapController: keeps the zoom and the centre.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {
    private int mZoom;
    private GeoPoint mCenter;

    public void setZoom(int zoom) {
        mZoom = zoom;
    }

    public void animateTo(GeoPoint point) {
        mCenter = point;
    }

    public void setCenter(GeoPoint point) {
        mCenter = point;
    }

    int getZoom() {
        return mZoom;
    }

    GeoPoint getCenter() {
        return mCenter;
    }
}
