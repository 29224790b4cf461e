// Stand-in for the AMap 3D map SDK's SmoothMoveMarker (com.amap.api.maps.utils.overlay): written from the
// app's callers. Moves a marker along the given points at an even speed over the total duration, in
// steps posted on the main thread's Handler, telling the MoveListener the distance (metres) left after
// each step; 0 at the end.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long STEP_MILLIS = 40;

    public interface MoveListener {
        void move(double distance);
    }

    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    /** Distance from the first point to each point, in metres. */
    private double[] reached = new double[0];
    private long totalDurationMillis = 10000;
    private BitmapDescriptor descriptor;
    private MoveListener moveListener;
    private Marker marker;
    private long startTime;

    public SmoothMoveMarker(AMap aMap) {
        this.aMap = aMap;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        reached = new double[this.points.size()];
        for (int i = 1; i < reached.length; i++) {
            reached[i] = reached[i - 1] + metres(this.points.get(i - 1), this.points.get(i));
        }
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    /** In seconds. */
    public void setTotalDuration(int duration) {
        this.totalDurationMillis = duration * 1000L;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /** Starts from the first point. */
    public void startSmoothMove() {
        stopMove();
        if (points.isEmpty() || marker == null) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public void destroy() {
        removeMarker();
        moveListener = null;
    }

    /**
     * Every step, and so every MoveListener.move call, runs on the main thread's Handler in this
     * stub, whereas the SDK's SmoothMoveMarker moves the marker and calls the listener from a
     * worker thread.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (marker == null) {
                return;
            }
            double total = reached[reached.length - 1];
            long elapsed = SystemClock.uptimeMillis() - startTime;
            double fraction = totalDurationMillis <= 0 ? 1 : Math.min(1, (double) elapsed / totalDurationMillis);
            double done = fraction * total;
            int i = 0;
            while (i + 1 < reached.length && reached[i + 1] < done) {
                i++;
            }
            LatLng position;
            if (i + 1 >= reached.length || fraction >= 1) {
                position = points.get(points.size() - 1);
            } else {
                LatLng a = points.get(i);
                LatLng b = points.get(i + 1);
                double span = reached[i + 1] - reached[i];
                double t = span == 0 ? 1 : (done - reached[i]) / span;
                position = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
            marker.setPosition(position);
            if (moveListener != null) {
                moveListener.move(fraction >= 1 ? 0 : total - done);
            }
            if (fraction < 1) {
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    /** Great-circle distance in metres. */
    private static double metres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
