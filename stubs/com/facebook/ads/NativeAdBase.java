// Stand-in for Facebook Audience Network ads (no ad is ever served): base of native ads.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }
}
