// Stand-in for Play Billing's ProductDetails: c = product id, i = its one-time offers, a() = the
// default offer (the first one).
package s2;

import billing.OfferInfo;
import billing.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class h_2 extends ProductInfo {
    public final String c;
    public final List<g_2> i = new ArrayList<>();

    public h_2(JSONObject json) {
        super(json);
        this.c = json.optString("productId");
        JSONArray offers = json.optJSONArray("offers");
        for (int index = 0; offers != null && index < offers.length(); index++) {
            this.i.add(new g_2(offers.optJSONObject(index)));
        }
    }

    public g_2 a() {
        return i.isEmpty() ? null : i.get(0);
    }

    @Override
    public OfferInfo oneTimeOffer() {
        return a();
    }
}
