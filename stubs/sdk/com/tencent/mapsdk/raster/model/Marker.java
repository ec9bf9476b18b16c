// Stand-in for the Tencent raster map's Marker: a marker kept by the MapView.
package com.tencent.mapsdk.raster.model;

public class Marker {
    private final MarkerOptions mOptions;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
