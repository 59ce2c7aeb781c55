// Stand-in for the Google Mobile Ads SDK: entry point giving the rewarded video ad; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c_2;

public class j {
    public static c_2 a(Context context) {
        return new c_2();
    }
}
