/*
 * Stand-in for the closed Tencent map SDK (not the real one): a marker's picture; the map draws
 * nothing.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
