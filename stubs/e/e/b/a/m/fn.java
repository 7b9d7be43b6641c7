// Stand-in for Google Play services fused location: the call that removes a listener's updates.
package e.e.b.a.m;

import android.location.LocationManager;
import com.google.android.gms.location.LocationListener;
import e.e.b.a.h.g.e_2;

public class fn {
    private final e_2 client;
    private final LocationListener listener;

    public fn(e_2 client, LocationListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** Removes the updates cn.b registered for the listener. */
    public void run() {
        android.location.LocationListener forward = e.e.b.a.n.b_2.d.listeners.remove(listener);
        if (forward != null) {
            client.context.getSystemService(LocationManager.class).removeUpdates(forward);
        }
    }
}
