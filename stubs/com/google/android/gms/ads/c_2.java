// Stand-in for the Google Mobile Ads SDK: native ad loader; no ad ever loads, a load answers no fill (3).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.i;

public class c_2 {
    b_2 listener;

    public void a(d_2 request) {
        // Answers 3 at once, inside the call, where the Mobile Ads SDK reports a failed load
        // later, asynchronously.
        listener.a(3);
    }

    public static class a_2 {
        c_2 loader = new c_2();

        public a_2(Context context, String unitId) {
        }

        public a_2 a(i.b_2 onLoaded) {
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        public a_2 a(b_2 listener) {
            loader.listener = listener;
            return this;
        }

        public c_2 a() {
            return loader;
        }
    }
}
