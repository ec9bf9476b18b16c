// Stand-in for the Tencent raster map's BitmapDescriptorFactory.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
