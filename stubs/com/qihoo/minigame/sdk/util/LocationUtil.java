// Stand-in for the mini-game SDK's LocationUtil (com.qihoo.minigame.sdk.util): the last known
// location from the system's location service.
package com.qihoo.minigame.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {

    public interface LocationListener {
        /** location is null when none is known. */
        void onLocationChanged(Location location);
    }

    public static boolean isLocationAuthorized(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    public static void requestLocation(Context context, LocationListener listener) {
        Location location = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && isLocationAuthorized(context)) {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
        }
        listener.onLocationChanged(location);
    }
}
