package androidx.activity;

import com.dradavan.blockchallenge.CheckoutManager;
import com.getcapacitor.PendingCheckout;

/**
 * A runnable that R8 merged with others, chosen by kind. Kind 4 is a checkout's timeout: the
 * attempt (m) that is still pending in the checkout manager (l) ends with BILLING_TIMEOUT.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object l;
    public final Object m;

    public k_2(int kind, Object l, Object m) {
        this.kind = kind;
        this.l = l;
        this.m = m;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                ((CheckoutManager) this.l).finishWithError((PendingCheckout) this.m,
                        "Google Play checkout is taking too long. Check purchases before trying again.", "BILLING_TIMEOUT");
                return;
            default:
                return;
        }
    }
}
