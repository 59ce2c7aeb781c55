// Stand-in for the Google Play Billing library: a result with its response code (0 OK, 1 user canceled, 7 already owned).
package com.android.billingclient.api;

public class h {
    final int code;

    h(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
