// Stand-in for Google Play services maps: the map; it only records what the app asks.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** The map's delegate. */
    public final IGoogleMapDelegate delegate = new IGoogleMapDelegate();
    public int mapType = MAP_TYPE_NORMAL;

    public void setMapType(int type) {
        mapType = type;
    }

    /** Adds a marker at the options' position. */
    public void addMarker(MarkerOptions options) {
        // Returns nothing, whereas the real addMarker returns the Marker.
        delegate.markers.add(options.position);
    }

    public interface OnMapClickListener {
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
