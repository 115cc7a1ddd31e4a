// Stand-in for Play Billing's SubscriptionUpdateParams; kind 11 is the empty one a one-time
// product's checkout carries.
package common;

public class UpdateParams {
    public final int kind;

    public UpdateParams(int kind) {
        this.kind = kind;
    }
}
