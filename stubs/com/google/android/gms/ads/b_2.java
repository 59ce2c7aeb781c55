// Stand-in for the Google Mobile Ads SDK: ad listener (c closed, a(int) failed to load); no ad ever loads.
package com.google.android.gms.ads;

public class b_2 {
    public void c() {
    }

    public void a(int errorCode) {
    }
}
