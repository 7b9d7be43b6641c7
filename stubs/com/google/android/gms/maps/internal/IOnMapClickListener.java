// Stand-in for Google Play services maps: wraps a map click listener for the delegate.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.GoogleMap;

public class IOnMapClickListener {
    public final GoogleMap.OnMapClickListener listener;

    public IOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
