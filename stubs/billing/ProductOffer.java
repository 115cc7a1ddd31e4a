// Stand-in for Play Billing's one-time purchase offer as the checkout compares it: its price and
// currency.
package billing;

public class ProductOffer extends OfferInfo {
    public final String price;
    public final String currency;

    public ProductOffer(String price, String currency, String offerToken) {
        super(offerToken);
        this.price = price;
        this.currency = currency;
    }
}
