// Stand-in for Google Play services maps: RuntimeRemoteException.
package e.e.b.a.o.f;

import android.os.RemoteException;

public class d_2 extends RuntimeException {
    public d_2(RemoteException cause) {
        super(cause);
    }
}
