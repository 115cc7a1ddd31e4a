/*
 * Tracks the single in-flight checkout and ends it with a rejection. A PendingCheckout stored in
 * pending marks the purchase flow as busy. handleResponseCode turns a nonzero billing response
 * into a user message and an error code. finishWithError clears pending, cancels the checkout's
 * timeout on the plugin's handler and rejects the call held by the checkout's listener.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PendingCheckout;
import com.google.android.gms.internal.ads.bt0;

import webview.feature.CompatBridge;

public final class CheckoutManager {

    /**
     * This is null when no checkout is running, and PlayBillingPlugin refuses a new purchase while
     * it is set.
     */
    public PendingCheckout pending;

    public final CompatBridge billing;

    public final q4.i host;

    public CheckoutManager(CompatBridge billing, q4.i host) {
        this.billing = billing;
        this.host = host;
    }

    /**
     * Several codes share the unavailable message: -1, 2, 3 and 12 all map to BILLING_UNAVAILABLE.
     * Unlisted codes fall through to BILLING_ERROR with the number in the text, so 6 gives "Google
     * Play could not complete checkout (6)."
     */
    public final void handleResponseCode(PendingCheckout checkout, int result) {
        if (result == -1) {
            finishWithError(checkout,
                    "Google Play is unavailable. Check your connection and Play Store "
                            + "account. If payment completed, tap Check purchases.",
                    "BILLING_UNAVAILABLE");
        } else if (result == 7) {
            finishWithError(checkout,
                    "You already have a purchase waiting to be delivered. "
                            + "Tap Check purchases to recover it without paying again.",
                    "BILLING_ALREADY_OWNED");
        } else if (result == 1) {
            finishWithError(checkout, "Purchase cancelled. No powers were added.", "PURCHASE_CANCELLED");
        } else if (result == 2 || result == 3) {
            finishWithError(checkout,
                    "Google Play is unavailable. Check your connection and Play Store "
                            + "account. If payment completed, tap Check purchases.",
                    "BILLING_UNAVAILABLE");
        } else if (result == 4) {
            finishWithError(checkout,
                    "Google Play cannot sell this pack to your account right now. "
                            + "Refresh prices or try again later.",
                    "BILLING_OFFER_UNAVAILABLE");
        } else if (result == 12) {
            finishWithError(checkout,
                    "Google Play is unavailable. Check your connection and Play Store "
                            + "account. If payment completed, tap Check purchases.",
                    "BILLING_UNAVAILABLE");
        } else {
            finishWithError(checkout,
                    "Google Play could not complete checkout (" + result + ")."
                            + " Tap Check purchases if payment completed.",
                    "BILLING_ERROR");
        }
    }

    public final void finishWithError(PendingCheckout checkout, String message, String code) {
        // A checkout that is no longer the current one is ignored, so a late timeout or a second
        // error for the same attempt cannot reject its call twice.
        if (pending != checkout) return;
        pending = null;
        final Runnable timeout = (Runnable) checkout.timeout;
        PlayBillingPlugin.getHandler((PlayBillingPlugin) host.plugin).removeCallbacks(timeout);
        ((PluginCall) ((bt0) checkout.listener).l).reject(message, code, null);
    }
}
