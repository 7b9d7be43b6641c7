// Stand-in for Facebook Audience Network ads (no ad is ever served): every load reports NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    public Config buildLoadAdConfig() {
        return new Config();
    }

    /** Posts onError(NO_FILL) to the listener, if any, on the main looper. */
    public void loadAd(Config config) {
        // The real SDK requests an ad; this stub ignores the media cache flag.
        NativeAdListener listener = config.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    /** Load config and its builder. */
    public static class Config {
        NativeAdListener listener;

        public Config withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Config withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public Config build() {
            return this;
        }
    }
}
