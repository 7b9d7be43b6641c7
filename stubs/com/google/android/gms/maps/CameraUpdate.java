// Stand-in for Google Play services maps: a camera update (move to a target at a zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    /** What the app hands to the delegate's moveCamera: {latitude, longitude, zoom}. */
    public final Object wrapper;

    public CameraUpdate(LatLng target, float zoom) {
        wrapper = new double[] {target.latitude, target.longitude, zoom};
    }
}
