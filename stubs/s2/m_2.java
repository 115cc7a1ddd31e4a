// Stand-in for Play Billing's QueryProductDetailsResult: a = the products found, b = the products
// that were not fetched.
package s2;

import billing.ProductList;

import java.util.List;

public class m_2 extends ProductList {
    public final List<h_2> a;
    public final List<n_2> b;

    public m_2(List<h_2> found, List<n_2> missing) {
        super(found);
        this.a = found;
        this.b = missing;
    }
}
