// Stand-in for the AMap 3D map SDK's Polyline (com.amap.api.maps.model): written from the app's callers.
// A line kept on its map's line list (AMap.addPolyline) until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> overlay;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final BitmapDescriptor customTexture;
    private final boolean useGradient;

    /** Made by the map: overlay is the map's line list, which holds this line until removed. */
    public Polyline(PolylineOptions options, List<Polyline> overlay) {
        this.overlay = overlay;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.customTexture = options.customTexture;
        this.useGradient = options.useGradient;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        overlay.remove(this);
    }
}
