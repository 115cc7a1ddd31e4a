// Stand-in for a library class that R8 merged with others; kind 22 is Play Billing's purchases
// query timeout, which answers the callback with SERVICE_TIMEOUT and no purchases.
package com.google.android.gms.internal.ads;

import com.dradavan.blockchallenge.BillingQueryCallback;

import s2.c_2;
import s2.f;

public class ww0 implements Runnable {
    public final int kind;
    public final Object l;
    public final Object m;

    public ww0(int kind, Object l, Object m) {
        this.kind = kind;
        this.l = l;
        this.m = m;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22:
                f result = new f(-3, "Timeout communicating with service.");
                ((c_2) l).q(24, 9, result);
                ((BillingQueryCallback) m).onPurchases(result, com.google.android.gms.internal.play_billing.w_2.o);
                return;
            default:
        }
    }
}
