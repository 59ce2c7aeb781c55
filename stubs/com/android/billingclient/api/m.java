// Stand-in for the Google Play Billing library: a purchase history record (a() sku); the history is always empty.
package com.android.billingclient.api;

public interface m {
    String a();
}
