// Stand-in for Google Play services maps: the map delegate; records state, snapshots the map view.
package e.e.b.a.o.f;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.RemoteException;
import android.view.View;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** The map fragment's view, once created. */
    public View view;
    public final List<LatLng> markers = new ArrayList<>();
    public boolean myLocationEnabled;
    public LatLng target;
    public float zoom;
    public e.e.b.a.o.i clickListener;

    /** setMyLocationEnabled. */
    public void G1(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }

    /** snapshot: draws the map view (or a blank 256x256 if not laid out) for the callback. */
    public void q5(e.e.b.a.o.j callback, Object bitmap) throws RemoteException {
        boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        Bitmap b = Bitmap.createBitmap(laidOut ? view.getWidth() : 256, laidOut ? view.getHeight() : 256,
                Bitmap.Config.ARGB_8888);
        if (laidOut) {
            view.draw(new Canvas(b));
        }
        callback.a.a(b);
    }

    /** moveCamera, taking the update's field a. */
    public void c4(Object update) throws RemoteException {
        double[] u = (double[]) update;
        target = new LatLng(u[0], u[1]);
        zoom = (float) u[2];
    }

    /** setOnMapClickListener. */
    public void X2(e.e.b.a.o.i listener) throws RemoteException {
        clickListener = listener;
    }

    /** Removes the markers. */
    public void clear() throws RemoteException {
        markers.clear();
    }
}
