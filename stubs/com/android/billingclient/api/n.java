// Stand-in for the Google Play Billing library: purchase history listener.
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void a(h result, List<m> history);
}
