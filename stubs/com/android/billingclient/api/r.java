// Stand-in for the Google Play Billing library: sku details listener.
package com.android.billingclient.api;

import java.util.List;

public interface r {
    void a(h result, List<p> skuDetails);
}
