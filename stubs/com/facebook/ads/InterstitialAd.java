// Stand-in for the Facebook Audience Network SDK: interstitial ad; no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /**
     * Always false in this stub, unlike Audience Network, where it turns true once loadAd has
     * loaded an ad.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
