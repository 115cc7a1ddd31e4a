// Stand-in for Play Billing's purchases query task: reads the client's owned one-time purchases
// and answers the callback on the client's handler, unless the service does not respond.
package com.google.android.gms.internal.ads;

import com.dradavan.blockchallenge.BillingQueryCallback;

import java.util.List;
import java.util.concurrent.Callable;

import s2.c_2;
import s2.f;
import s2.j_2;

public class pf implements Callable<Void> {
    public final c_2 client;
    public final BillingQueryCallback callback;

    public pf(c_2 client, BillingQueryCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Void call() {
        f result = client.B() ? new f(0, "") : new f(-1, "Service disconnected.");
        List<j_2> owned = client.owned();
        if (c_2.serviceResponds) client.e.post(() -> callback.onPurchases(result, owned));
        return null;
    }
}
