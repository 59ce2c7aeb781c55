// Stand-in for the Google Mobile Ads SDK: rewarded video ad; no ad ever loads, a load answers failed to load (3).
package com.google.android.gms.ads.reward;

public class c_2 {
    d_2 listener;

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public void a(String unitId, com.google.android.gms.ads.d_2 request) {
        // Fails at once with 3; the SDK loads asynchronously.
        listener.a(3);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
