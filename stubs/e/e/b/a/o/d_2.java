// Stand-in for Google Play services maps: the map-ready callback (OnMapReadyCallback).
package e.e.b.a.o;

public interface d_2 {
    void i(b_2 map);
}
