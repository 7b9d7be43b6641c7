// Stand-in for Google Play services fused location: hands on to Android's LocationManager.
package e.e.b.a.m;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import e.e.b.a.h.g.e_2;
import java.util.HashMap;
import java.util.Map;

public class cn {
    /** The Android listener registered for each app listener. */
    public final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    /** getLastLocation: the newest last known location over all providers, or null. */
    public Location a(e_2 client) {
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

    /** requestLocationUpdates from each enabled provider except passive, on the main looper. */
    public void b(e_2 client, LocationRequest request, LocationListener listener) {
        LocationManager manager = client.context.getSystemService(LocationManager.class);
        android.location.LocationListener forward =
                listeners.computeIfAbsent(listener, l -> l::onLocationChanged);
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
            } catch (SecurityException ignored) {
                // no permission for this provider
            }
        }
    }
}
