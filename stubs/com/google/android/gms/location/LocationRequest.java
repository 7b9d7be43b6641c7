// Stand-in for Google Play services fused location: a location request.
package com.google.android.gms.location;

public class LocationRequest {
    public long interval;
    public long fastestInterval;
    public int priority;

    /** Sets the interval in ms. */
    public LocationRequest n(long ms) {
        interval = ms;
        return this;
    }

    /** Sets the fastest interval in ms. */
    public LocationRequest m(long ms) {
        fastestInterval = ms;
        return this;
    }

    /** Sets the priority. */
    public LocationRequest o(int priority) {
        this.priority = priority;
        return this;
    }
}
