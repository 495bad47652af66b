// Stand-in for Google Mobile Ads (an ad service): hears when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
