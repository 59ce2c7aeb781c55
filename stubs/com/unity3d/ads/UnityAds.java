// Stand-in for the Unity Ads SDK: no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static boolean isReady(String placementId) {
        // Always false here; Unity Ads answers true once the placement has an ad ready.
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
