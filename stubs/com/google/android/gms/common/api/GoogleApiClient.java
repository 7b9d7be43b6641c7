// Stand-in for Google Play services: the API client; connecting always succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.RemoveLocationUpdatesCall;
import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public final Context context;
    public final List<ConnectionCallbacks> callbacks;
    public boolean connected;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Marks connected and calls each callback's onConnected(null). */
    public void connect() {
        // Connects synchronously and can never fail, unlike Play services, where connect() returns
        // at once and onConnected or onConnectionFailed arrives later.
        connected = true;
        for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
        }
    }

    /** Runs a pending call. */
    public void execute(RemoveLocationUpdatesCall call) {
        call.run();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Never called. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** The API is ignored. */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }
}
