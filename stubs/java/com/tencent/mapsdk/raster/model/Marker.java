/*
 * Stand-in for the closed Tencent map SDK (not the real one): a marker on the map, which draws
 * nothing; it keeps its place, its title and whether its info window is open.
 */
package com.tencent.mapsdk.raster.model;

public class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
