// Stand-in for Google Play services maps: wraps a snapshot-ready callback for the delegate.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.GoogleMap;

public class ISnapshotReadyCallback {
    public final GoogleMap.SnapshotReadyCallback callback;

    public ISnapshotReadyCallback(GoogleMap.SnapshotReadyCallback callback) {
        this.callback = callback;
    }
}
