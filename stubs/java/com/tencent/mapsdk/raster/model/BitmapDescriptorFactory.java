/*
 * Stand-in for the closed Tencent map SDK (not the real one): gives the default marker picture.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
