// Stand-in for Play Billing's ProductDetails under its readable name: its product id.
package billing;

import org.json.JSONObject;

public class ProductCatalog extends s2.h_2 {
    public final String id;

    public ProductCatalog(JSONObject json) {
        super(json);
        this.id = this.c;
    }
}
