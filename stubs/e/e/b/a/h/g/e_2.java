// Stand-in for Google Play services: the API client; connecting always succeeds at once.
package e.e.b.a.h.g;

import android.content.Context;
import android.os.Bundle;
import e.e.b.a.m.fn;
import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final Context context;
    public final List<b_2> callbacks;
    public boolean connected;

    e_2(Context context, List<b_2> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** isConnected. */
    public boolean i() {
        return connected;
    }

    /** connect: marks connected and calls each callback's k(null). */
    public void f() {
        connected = true;
        for (b_2 callback : callbacks) {
            callback.k(null);
        }
    }

    /** Runs a pending call. */
    public void m(fn call) {
        call.run();
    }

    /** Connection callbacks. */
    public interface b_2 {
        void k(Bundle connectionHint);

        void h(int cause);
    }

    /** Connection failed listener (never called). */
    public interface c_2 {
        void v(e.e.b.a.h.a result);
    }

    /** Builder. */
    public static class a {
        private final Context context;
        private final List<b_2> callbacks = new ArrayList<>();

        public a(Context context) {
            this.context = context;
        }

        public a c(b_2 callback) {
            callbacks.add(callback);
            return this;
        }

        public a d(c_2 listener) {
            return this;
        }

        /** Adds an API (ignored). */
        public a a(Object api) {
            return this;
        }

        public e_2 e() {
            return new e_2(context, callbacks);
        }
    }
}
