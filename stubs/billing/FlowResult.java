// Stand-in for Play Billing's BillingResult as the checkout launch answers it.
package billing;

public class FlowResult extends BillingResponse {
    public FlowResult(int responseCode) {
        super(responseCode);
    }
}
