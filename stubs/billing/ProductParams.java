// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product and the offer
// token its checkout uses.
package billing;

import com.google.android.gms.internal.ads.bt0;

public class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(bt0 builder) {
        this.product = (ProductInfo) builder.l;
        this.offerToken = (String) builder.m;
    }
}
