// Stand-in for Google Play services: the connection result.
package e.e.b.a.h;

public class a {
}
