// Stand-in for Play Billing's ProductDetails as checkout reads it: its JSON and one-time offer.
package billing;

import org.json.JSONObject;

public abstract class ProductInfo {
    public final JSONObject json;

    protected ProductInfo(JSONObject json) {
        this.json = json;
    }

    public abstract OfferInfo oneTimeOffer();
}
