// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder: k = product id, l = type.
package com.google.android.gms.internal.ads;

import billing.QueryProduct;

public class nm {
    public String k;
    public String l;

    public QueryProduct a() {
        if (k == null) throw new IllegalArgumentException("Product id must be provided.");
        if (l == null) throw new IllegalArgumentException("Product type must be provided.");
        return new QueryProduct(k, l);
    }
}
