// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product its checkout
// sells.
package billing;

import com.google.android.gms.internal.ads.bt0;

public class ProductParams {
    public final ProductInfo product;

    public ProductParams(bt0 builder) {
        this.product = (ProductInfo) builder.l;
    }
}
