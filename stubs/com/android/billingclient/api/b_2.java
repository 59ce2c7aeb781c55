// Stand-in for the Google Play Billing library: acknowledge listener.
package com.android.billingclient.api;

public interface b_2 {
    void a(h result);
}
