// Stand-in for Google Play services fused location: the call that removes a listener's updates.
package com.google.android.gms.location;

import android.location.LocationManager;
import com.google.android.gms.common.api.GoogleApiClient;

public class RemoveLocationUpdatesCall {
    private final GoogleApiClient client;
    private final LocationListener listener;

    public RemoveLocationUpdatesCall(GoogleApiClient client, LocationListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** Removes the updates requestLocationUpdates registered for the listener. */
    public void run() {
        android.location.LocationListener forward = LocationServices.FusedLocationApi.listeners.remove(listener);
        if (forward != null) {
            client.context.getSystemService(LocationManager.class).removeUpdates(forward);
        }
    }
}
