// Stand-in for Google Play services maps: marker options.
package e.e.b.a.o.f;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    /** Title and snippet. */
    public String c;
    public String d;
    public LatLng position;

    /** Sets the position. */
    public c_2 m(LatLng position) {
        this.position = position;
        return this;
    }
}
