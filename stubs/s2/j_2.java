// Stand-in for Play Billing's Purchase: c = its JSON; a() = its product ids.
package s2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class j_2 {
    public final JSONObject c;

    public j_2(JSONObject json) {
        this.c = json;
    }

    public List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        for (int index = 0; ids != null && index < ids.length(); index++) products.add(ids.optString(index));
        return products;
    }
}
