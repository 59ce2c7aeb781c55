// Stand-in for the Google Mobile Ads SDK: video controller of a native ad (no video); no ad ever loads.
package com.google.android.gms.ads;

public class m {
    public boolean b() {
        return false;
    }

    public void a(a_2 callbacks) {
    }

    public static class a_2 {
        public void d() {
        }
    }
}
