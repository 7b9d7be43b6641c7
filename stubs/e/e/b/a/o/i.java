// Stand-in for Google Play services maps: wraps a map click listener.
package e.e.b.a.o;

public class i {
    public final b_2.a a;

    public i(b_2.a a) {
        this.a = a;
    }
}
