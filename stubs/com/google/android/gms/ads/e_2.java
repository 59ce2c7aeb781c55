// Stand-in for the Google Mobile Ads SDK: ad size; no ad ever loads.
package com.google.android.gms.ads;

public class e_2 {
    public static final e_2 g = new e_2();
}
