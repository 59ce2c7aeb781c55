// Stand-in for the Google Mobile Ads SDK: native ad options and their builder; no ad ever loads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.n;

public class c_2 {
    public static class a_2 {
        public a_2 a(n videoOptions) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
