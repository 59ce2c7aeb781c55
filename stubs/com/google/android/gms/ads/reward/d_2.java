// Stand-in for the Google Mobile Ads SDK: rewarded video listener (a(int) failed to load, a(b_2) rewarded); no ad ever loads.
package com.google.android.gms.ads.reward;

public interface d_2 {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void a(int errorCode);

    void a(b_2 reward);
}
