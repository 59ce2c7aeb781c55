// Stand-in for the Google Play Billing library: acknowledge parameters and their builder.
package com.android.billingclient.api;

public class a_2 {
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        public Builder a(String purchaseToken) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
