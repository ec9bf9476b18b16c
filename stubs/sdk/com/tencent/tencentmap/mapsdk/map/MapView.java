// Stand-in for the Tencent raster map's MapView: a plain View that keeps its markers, zoom and centre (no rendering).
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final MapController mController = new MapController();
    private final List<Object> mOverlays = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These lifecycle calls do nothing in this stub; the SDK's MapView uses them to run and
     * release its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public MapController getController() {
        return mController;
    }

    public GeoPoint getMapCenter() {
        return mController.getCenter();
    }

    public int getZoomLevel() {
        return mController.getZoom();
    }

    public void add(OverlayItem item) {
        mOverlays.add(item);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mOverlays.add(marker);
        return marker;
    }

    public void clearAllOverlays() {
        mOverlays.clear();
    }

    /** The OverlayItems and Markers on the map. */
    public List<Object> getOverlays() {
        return mOverlays;
    }
}
