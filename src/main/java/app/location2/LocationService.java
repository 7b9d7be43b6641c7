/*
 * Gets the location manager and, only when fine location is granted, subscribes the context to the
 * network and then the GPS provider, skipping any that is disabled. It keeps the last known fix of
 * each. GPS is visited second, so its last fix overwrites the network's when both have one.
 * Without the permission, or with no fix, location stays null and both coordinates stay 0.
 */
package app.location2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Keeps the last known position and registers the given context, which must be a
 * LocationListener, for updates from the GPS and network providers.
 */
public class LocationService {
    public Location location;
    public double latitude;
    public double longitude;
    public LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without fine location, no updates are requested at all, even for the network provider.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Zero minimum time and distance ask for every update; the cast fails with
            // ClassCastException if the context is not a LocationListener.
            locationManager.requestLocationUpdates(provider, 0, 0, (LocationListener) context);
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                location = last;
                latitude = last.getLatitude();
                longitude = last.getLongitude();
            }
        }
    }
}
