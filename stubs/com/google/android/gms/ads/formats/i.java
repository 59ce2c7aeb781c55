// Stand-in for the Google Mobile Ads SDK: a loaded native ad and its load callback; no ad ever loads, so none exists.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.m;

public interface i {
    String a();

    String c();

    Image d();

    String e();

    String f();

    Double g();

    String h();

    String i();

    m j();

    Object k();

    interface Image {
        Drawable a();
    }

    interface b_2 {
        void a(i ad);
    }
}
