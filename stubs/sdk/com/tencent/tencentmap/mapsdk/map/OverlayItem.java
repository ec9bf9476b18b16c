// Stand-in for the Tencent raster map's OverlayItem: a marker overlay kept by the MapView.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class OverlayItem {
    private final GeoPoint mPoint;
    private final String mTitle;
    private final String mSnippet;

    public OverlayItem(GeoPoint point, String title, String snippet, Drawable marker) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
