// Stand-in for Play Billing's BillingClient.Builder: a = pending purchases parameters, b = an
// alternative billing listener, c = the purchases listener, d = automatic service reconnection.
package s2;

import android.content.Context;

public class a_2 {
    public n1.c_2 a;
    public Object b;
    public k_2 c;
    public boolean d;

    public a_2(Context context) {
    }

    /** Whether the client is built for alternative billing. */
    public boolean a() {
        return b != null;
    }
}
