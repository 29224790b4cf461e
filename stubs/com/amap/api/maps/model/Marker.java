// Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps.model): written from the app's callers. A
// marker kept on its map's marker list (AMap.addMarker) until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> overlay;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean draggable;
    private float zIndex;
    private float rotateAngle;
    private Object object;

    /** Made by the map: overlay is the map's marker list, which holds this marker until removed. */
    public Marker(MarkerOptions options, List<Marker> overlay) {
        this.overlay = overlay;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.draggable = options.draggable;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        overlay.remove(this);
    }

    /** Removes the marker and lets go of its image. */
    public void destroy() {
        remove();
        icon = null;
    }
}
