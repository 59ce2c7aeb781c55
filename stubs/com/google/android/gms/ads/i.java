// Stand-in for the Google Mobile Ads SDK: interstitial ad; no ad ever loads, a load answers no fill (3) once the listener is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    b_2 listener;

    public i(Context context) {
    }

    public void a(String unitId) {
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(3);
            }
        });
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        // Always false, so no interstitial ever counts as loaded, unlike the SDK.
        return false;
    }

    public void b() {
    }
}
