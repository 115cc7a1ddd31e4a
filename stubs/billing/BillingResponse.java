// Stand-in for Play Billing's BillingResult under its readable name: the response code.
package billing;

public class BillingResponse {
    public final int responseCode;

    public BillingResponse(int responseCode) {
        this.responseCode = responseCode;
    }
}
