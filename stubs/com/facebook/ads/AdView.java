// Stand-in for Facebook Audience Network ads (no ad is ever served): an empty banner of zero height.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Does nothing. */
    public void loadAd() {
    }
}
