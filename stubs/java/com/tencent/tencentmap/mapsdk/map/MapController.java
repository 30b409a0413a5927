/*
 * Stand-in for the closed Tencent map SDK (not the real one): keeps the map's zoom and centre; the
 * map draws nothing.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {
    private int zoom;
    private GeoPoint center;

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint center) {
        this.center = center;
    }
}
