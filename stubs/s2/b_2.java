// Stand-in for Play Billing's BillingClient: a() ends the connection, c() queries product details,
// d() starts the connection.
package s2;

import billing.BillingGateway;

public abstract class b_2 extends BillingGateway {
    public abstract void a();

    public abstract void d(i5.e_2 listener);
}
