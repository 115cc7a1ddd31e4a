// Stand-in for Play Billing's UnfetchedProduct: d = why a product was not fetched (3 = not found,
// 4 = not available to the account or country).
package s2;

public class n_2 {
    public final int d;

    public n_2(int reason) {
        this.d = reason;
    }
}
