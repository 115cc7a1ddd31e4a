// Stand-in for Play Billing's PurchasesUpdatedListener.
package s2;

import java.util.List;

public interface k_2 {
    void onPurchasesUpdated(f result, List<j_2> purchases);
}
