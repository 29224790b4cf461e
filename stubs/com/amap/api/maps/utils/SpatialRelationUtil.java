// Stand-in for the AMap 3D map SDK's SpatialRelationUtil (com.amap.api.maps.utils): written from the
// app's callers. Computes for real, on a local flat projection (longitude scaled by the cosine of the
// latitude), the point of a polyline nearest to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    /**
     * The nearest point to point on the line through points: first is the index of the vertex that
     * starts the nearest segment (the last index when it is the last vertex itself), second the
     * nearest point. Null for no points.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        double scale = Math.cos(Math.toRadians(point.latitude));
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestDistance = distance2(best, point, scale);
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * scale;
            double bx = b.longitude * scale;
            double px = point.longitude * scale;
            double dx = bx - ax;
            double dy = b.latitude - a.latitude;
            double length2 = dx * dx + dy * dy;
            double t = length2 == 0 ? 0 : ((px - ax) * dx + (point.latitude - a.latitude) * dy) / length2;
            t = Math.max(0, Math.min(1, t));
            LatLng candidate = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            double d = distance2(candidate, point, scale);
            if (d < bestDistance) {
                bestDistance = d;
                bestIndex = i;
                best = candidate;
            }
        }
        return new Pair<>(bestIndex, best);
    }

    private static double distance2(LatLng a, LatLng b, double scale) {
        double dx = (a.longitude - b.longitude) * scale;
        double dy = a.latitude - b.latitude;
        return dx * dx + dy * dy;
    }
}
