package com.renbenix.smart.bike.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The phone's own last known positions and location updates, from LocationManager. The caller must
 * hold the location permission.
 */
@SuppressLint("MissingPermission")
public class GPSLocationUtil {

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static Location getGPSLocation(Context context) {
        return manager(context).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public static Location getNetWorkLocation(Context context) {
        return manager(context).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The last known position of the enabled provider that best meets the criteria, or null.
     */
    public static Location getBestLocation(Context context, Criteria criteria) {
        String provider = manager(context).getBestProvider(criteria, true);
        return provider == null ? null : manager(context).getLastKnownLocation(provider);
    }

    /**
     * Asks the provider for updates every second; a null listener just keeps the provider fixing,
     * so later getXxxLocation calls find a position.
     */
    public static void addLocationListener(Context context, String provider, LocationListener listener) {
        manager(context).requestLocationUpdates(provider, 1000, 0, listener != null ? listener : new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }
}
