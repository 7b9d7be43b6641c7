// Stand-in for Google Play services maps: marker options.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public String title;
    public String snippet;
    public LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
