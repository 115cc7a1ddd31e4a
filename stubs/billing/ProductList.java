// Stand-in for Play Billing's product details answer under its readable name: the products found.
package billing;

import java.util.List;

public class ProductList {
    public final List<?> items;

    public ProductList(List<?> items) {
        this.items = items;
    }
}
