// Stand-in for the Google Play Billing library: purchase flow parameters and their builder.
package com.android.billingclient.api;

public class g_2 {
    public static Builder j() {
        return new Builder();
    }

    public static class Builder {
        public Builder a(p skuDetails) {
            return this;
        }

        public g_2 a() {
            return new g_2();
        }
    }
}
