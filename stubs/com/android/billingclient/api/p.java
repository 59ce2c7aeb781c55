// Stand-in for the Google Play Billing library: sku details (a() sku, c() price).
package com.android.billingclient.api;

public class p {
    final String sku;
    final String price;

    p(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String a() {
        return sku;
    }

    public String c() {
        return price;
    }
}
