// Stand-in for the Google Play Billing library: purchases updated listener.
package com.android.billingclient.api;

import java.util.List;

public interface o {
    void a(h result, List<k> purchases);
}
