// Stand-in for Facebook Audience Network ads (no ad is ever served): an ad.
package com.facebook.ads;

public interface Ad {
}
