// Stand-in for the Google Play Billing library: sku details query parameters and their builder.
package com.android.billingclient.api;

import java.util.List;

public class q {
    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        /**
         * Both setters drop their argument here, while Play Billing's params builder keeps the SKU
         * list and type for the query.
         */
        public a_2 a(List<String> skus) {
            return this;
        }

        public a_2 a(String skuType) {
            return this;
        }

        public q a() {
            return new q();
        }
    }
}
