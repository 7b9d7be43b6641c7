// Stand-in for Google Play services maps: a camera update (move to a target at a zoom).
package e.e.b.a.o;

import com.google.android.gms.maps.model.LatLng;

public class a {
    /** What the app hands to the delegate's c4: {latitude, longitude, zoom}. */
    public final Object a;

    public a(LatLng target, float zoom) {
        a = new double[] {target.latitude, target.longitude, zoom};
    }
}
