/*
 * The constructor flattens a walking path into one point list: the start, then each step's
 * polyline points in step order, then the target. addToMap draws that list as a line with a marker
 * at each end, removeFromMap takes them off the map, and zoomToSpan centres the camera on the
 * points. The list is filled once and not changed afterwards, so all three methods work on the
 * same points.
 */
package com.renbenix.smart.bike.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.renbenix.smart.bike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map: one line from start through every step's points to the end,
 * with start and end markers.
 */
public class WalkRouteOverlay {

    private final AMap mAMap;
    /**
     * Holds at least two points, start and target, even for a path with no steps, so the first and
     * last index read in addToMap always exist.
     */
    private final List<LatLng> mPoints = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        mAMap = aMap;
        mPoints.add(toLatLng(start));
        for (WalkStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                mPoints.add(toLatLng(point));
            }
        }
        mPoints.add(toLatLng(target));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void addToMap() {
        // The line and both markers are kept in fields so that removeFromMap can take them off the
        // map later.
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints).width(15).color(Color.argb(255, 3, 145, 255)));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mPoints.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_start))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mPoints.get(mPoints.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_end))));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        // Emptying the list stops a later call from removing the same markers again.
        mMarkers.clear();
    }

    /**
     * Centres the camera on the middle of the route's bounds, at street level.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // Midpoint of the bounds' corners: a route from latitude 30.00 to 30.02 and longitude
        // 120.00 to 120.04 gives the centre (30.01, 120.02). The zoom is fixed at 16 rather than
        // fitted to the bounds.
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 16));
    }
}
