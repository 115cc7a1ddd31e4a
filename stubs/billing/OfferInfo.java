// Stand-in for Play Billing's one-time purchase offer under its readable name: its token.
package billing;

public class OfferInfo {
    public final String offerToken;

    public OfferInfo(String offerToken) {
        this.offerToken = offerToken;
    }
}
