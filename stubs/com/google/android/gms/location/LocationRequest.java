// Stand-in for Google Play services fused location: a location request.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public long interval;
    public long fastestInterval;
    public int priority;

    /** In ms. */
    public LocationRequest setInterval(long ms) {
        // No negative check, unlike Play services, which throws.
        interval = ms;
        return this;
    }

    /** In ms. */
    public LocationRequest setFastestInterval(long ms) {
        fastestInterval = ms;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
