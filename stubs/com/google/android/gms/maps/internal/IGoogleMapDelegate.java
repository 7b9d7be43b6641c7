// Stand-in for Google Play services maps: the map delegate; records state, snapshots the map view.
package com.google.android.gms.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.RemoteException;
import android.view.View;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class IGoogleMapDelegate {
    /** The map fragment's view, once created. */
    public View view;
    public final List<LatLng> markers = new ArrayList<>();
    public boolean myLocationEnabled;
    public LatLng target;
    public float zoom;
    public IOnMapClickListener clickListener;

    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }

    /** Draws the map view (or a blank 256x256 if not laid out) for the callback. */
    public void snapshot(ISnapshotReadyCallback callback, Object bitmap) throws RemoteException {
        boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        Bitmap b = Bitmap.createBitmap(laidOut ? view.getWidth() : 256, laidOut ? view.getHeight() : 256,
                Bitmap.Config.ARGB_8888);
        if (laidOut) {
            view.draw(new Canvas(b));
        }
        // The callback runs before snapshot returns, whereas the real map delivers its snapshot
        // later.
        callback.callback.onSnapshotReady(b);
    }

    /** Takes a camera update's wrapper. */
    public void moveCamera(Object update) throws RemoteException {
        double[] u = (double[]) update;
        target = new LatLng(u[0], u[1]);
        zoom = (float) u[2];
    }

    public void setOnMapClickListener(IOnMapClickListener listener) throws RemoteException {
        clickListener = listener;
    }

    /** Removes the markers. */
    public void clear() throws RemoteException {
        markers.clear();
    }
}
