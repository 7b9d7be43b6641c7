// Stand-in for Facebook Audience Network ads (no ad is ever served): every load reports NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.EnumSet;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Load without a listener: does nothing. */
    public void loadAd() {
    }

    public Config buildLoadAdConfig() {
        return new Config();
    }

    /** Posts onError(NO_FILL) to the listener, if any, on the main looper. */
    public void loadAd(Config config) {
        // The real SDK fetches an ad here; cache flags are ignored in this stub.
        InterstitialAdListener listener = config.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    /** Never shows anything. */
    public boolean show() {
        return false;
    }

    /** Load config and its builder. */
    public static class Config {
        InterstitialAdListener listener;

        public Config withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Config withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public Config build() {
            return this;
        }
    }
}
