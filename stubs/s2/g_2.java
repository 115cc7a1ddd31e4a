// Stand-in for Play Billing's one-time purchase offer details, read from the product data: a =
// formatted price, b = price in micros, c = currency, d = offer token, e = offer id, f = purchase
// option id, h = regular price in micros (discounts), i = discount details, k = rental details,
// l = pre-order details.
package s2;

import billing.ProductOffer;

import org.json.JSONObject;

public class g_2 extends ProductOffer {
    public final String a;
    public final long b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final Long h;
    public final Object i;
    public final Object k;
    public final Object l;

    public g_2(JSONObject offer) {
        super(offer.optString("price", null), offer.optString("currency", null), offer.optString("token", null));
        this.a = offer.optString("price", null);
        this.b = offer.optLong("micros");
        this.c = offer.optString("currency", null);
        this.d = offer.optString("token", null);
        this.e = offer.optString("offerId", null);
        this.f = offer.optString("option", null);
        this.h = offer.has("regularMicros") ? offer.optLong("regularMicros") : null;
        this.i = offer.optJSONObject("discount");
        this.k = offer.optJSONObject("rental");
        this.l = offer.optJSONObject("preorder");
    }
}
