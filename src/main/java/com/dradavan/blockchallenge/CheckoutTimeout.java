package com.dradavan.blockchallenge;

import com.getcapacitor.PendingCheckout;

/**
 * A runnable chosen by kind. Kind 4 is a checkout's timeout: the attempt that is still pending in
 * the checkout manager ends with BILLING_TIMEOUT.
 */
public final class CheckoutTimeout implements Runnable {
    public final int kind;
    public final Object checkout;
    public final Object attempt;

    public CheckoutTimeout(int kind, Object checkout, Object attempt) {
        this.kind = kind;
        this.checkout = checkout;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                ((CheckoutManager) this.checkout).finishWithError((PendingCheckout) this.attempt,
                        "Google Play checkout is taking too long. Check purchases before trying again.", "BILLING_TIMEOUT");
                return;
            default:
                return;
        }
    }
}
