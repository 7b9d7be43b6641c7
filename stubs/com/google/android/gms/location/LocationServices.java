// Stand-in for Google Play services fused location: the LocationServices entry points.
package com.google.android.gms.location;

public class LocationServices {
    /** The API token. */
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
