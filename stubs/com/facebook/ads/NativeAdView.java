// Stand-in for Facebook Audience Network ads (no ad is ever served): renders a native ad as a plain View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        // A blank view, whereas the real render draws the ad.
        return new View(context);
    }
}
