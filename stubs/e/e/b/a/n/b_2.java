// Stand-in for Google Play services fused location: the LocationServices entry points.
package e.e.b.a.n;

import e.e.b.a.m.cn;

public class b_2 {
    /** The API token. */
    public static final Object c = new Object();
    /** The fused location API. */
    public static final cn d = new cn();
}
