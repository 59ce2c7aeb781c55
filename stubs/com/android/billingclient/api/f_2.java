// Stand-in for the Google Play Billing library: connection state listener (a() disconnected, a(h) setup finished).
package com.android.billingclient.api;

public interface f_2 {
    void a();

    void a(h result);
}
