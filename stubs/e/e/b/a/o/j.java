// Stand-in for Google Play services maps: wraps a snapshot-ready callback.
package e.e.b.a.o;

public class j {
    public final b_2.b_3 a;

    public j(b_2.b_3 a) {
        this.a = a;
    }
}
