// Stand-in for the Google Play Billing library: a purchase (a() sku, b() token, c() acknowledged); only a test's hook makes one.
package com.android.billingclient.api;

public class k {
    final String sku;

    k(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return "token-" + sku;
    }

    public boolean c() {
        return false;
    }
}
