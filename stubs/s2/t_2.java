// Stand-in for Play Billing's client built for alternative billing; it answers as the plain client.
package s2;

import android.content.Context;

public class t_2 extends c_2 {
    public t_2(n1.c_2 pendingPurchases, Context context, k_2 listener, a_2 builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public t_2(n1.c_2 pendingPurchases, Context context, a_2 builder) {
        super(pendingPurchases, context, builder);
    }
}
