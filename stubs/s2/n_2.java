// Stand-in for Play Billing's UnfetchedProduct: c = product id, d = why it was not fetched
// (3 = not found, 4 = not available to the account or country).
package s2;

public class n_2 {
    public final String c;
    public final int d;

    public n_2(String productId, int reason) {
        this.c = productId;
        this.d = reason;
    }
}
