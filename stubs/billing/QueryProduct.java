// Stand-in for Play Billing's QueryProductDetailsParams.Product: a product id and its type.
package billing;

public class QueryProduct {
    public final String productId;
    public final String productType;

    public QueryProduct(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
