// Stand-in for Google Play services maps: camera update factory.
package e.e.b.a.h.k;

import com.google.android.gms.maps.model.LatLng;

public class e_2 {
    /** newLatLngZoom. */
    public static e.e.b.a.o.a g(LatLng target, float zoom) {
        return new e.e.b.a.o.a(target, zoom);
    }
}
