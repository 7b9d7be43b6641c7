// Stand-in for Google Play services maps: the map (GoogleMap); it only records what the app asks.
package e.e.b.a.o;

import android.graphics.Bitmap;
import e.e.b.a.o.f.c_2;

public class b_2 {
    /** The map's delegate. */
    public final e.e.b.a.o.f.b_2 a = new e.e.b.a.o.f.b_2();
    /** 1 normal, 2 satellite. */
    public int mapType = 1;

    /** Sets the map type. */
    public void b(int type) {
        mapType = type;
    }

    /** Adds a marker at the options' position. */
    public void a(c_2 options) {
        a.markers.add(options.position);
    }

    /** Map click listener. */
    public interface a {
    }

    /** Snapshot-ready callback. */
    public interface b_3 {
        void a(Bitmap bitmap);
    }
}
