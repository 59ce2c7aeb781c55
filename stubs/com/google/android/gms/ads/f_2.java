// Stand-in for the Google Mobile Ads SDK: banner view, an empty view; no ad ever loads, a load answers no fill (3).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    b_2 listener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdSize(e_2 size) {
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        // Fails with 3 at once, unlike the SDK's asynchronous load.
        listener.a(3);
    }
}
