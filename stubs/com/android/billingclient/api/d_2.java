// Stand-in for the Google Play Billing library: the client; it connects, offers sku_pro, holds no purchases and answers a purchase flow unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class d_2 {
    /** Test hook: null (unpaid) unless a test sets it; then the purchase flow buys this sku. */
    public static String testPurchasedSku;
    o listener;

    public static Builder a(Context context) {
        return new Builder();
    }

    public void a(f_2 stateListener) {
        stateListener.a(new h(0));
    }

    public h a(Activity activity, g_2 params) {
        if (testPurchasedSku == null) {
            listener.a(new h(1), null);
            return new h(1);
        }
        listener.a(new h(0), Collections.singletonList(new k(testPurchasedSku)));
        return new h(0);
    }

    public void a(q params, r listener) {
        listener.a(new h(0), Collections.singletonList(new p("sku_pro", "$1.99")));
    }

    public void a(String skuType, n listener) {
        listener.a(new h(0), Collections.emptyList());
    }

    public void a(a_2 params, b_2 listener) {
        listener.a(new h(0));
    }

    public static class Builder {
        d_2 client = new d_2();

        public Builder a() {
            return this;
        }

        public Builder a(o listener) {
            client.listener = listener;
            return this;
        }

        public d_2 b() {
            return client;
        }
    }
}
