// Stand-in for Facebook Audience Network ads (no ad is ever served): native ad listener.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
