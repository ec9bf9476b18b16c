// Stand-in for the Tencent raster map's BitmapDescriptor: a marker icon (nothing is drawn).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
