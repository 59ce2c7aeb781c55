// Stand-in for the StartApp SDK: interstitial entry point; no ad ever loads, showing does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Shows nothing here, unlike StartApp's showAd, which displays an interstitial.
     */
    public static void showAd(Context context) {
    }
}
