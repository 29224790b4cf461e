// Stand-in for the AMap 3D map SDK's BitmapDescriptor (com.amap.api.maps.model): written from the app's
// callers. Names the image of a marker or line texture (a drawable resource id).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
