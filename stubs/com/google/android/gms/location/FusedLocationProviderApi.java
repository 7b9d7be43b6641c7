// Stand-in for Google Play services fused location: hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    /** The Android listener registered for each app listener. */
    public final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    /** The newest last known location over all providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = client.context.getSystemService(LocationManager.class);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException ignored) {
                // no permission for this provider
            }
        }
        return best;
    }

    /** Requests updates from each enabled provider except passive, on the main looper. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = client.context.getSystemService(LocationManager.class);
        android.location.LocationListener forward =
                listeners.computeIfAbsent(listener, l -> l::onLocationChanged);
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                // Priority and fastest interval are ignored, and updates arrive on the main
                // looper, not on the caller's looper as in Play services.
                manager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
            } catch (SecurityException ignored) {
                // no permission for this provider
            }
        }
    }
}
