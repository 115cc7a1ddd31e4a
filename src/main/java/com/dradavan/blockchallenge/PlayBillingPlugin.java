/*
 * A Capacitor plugin that exposes Google Play billing to the page through catalog, purchase and
 * recover. Each entry point is first posted to a main-looper handler and then waits on one shared
 * connection attempt, tracked by the waiting queue and the connecting token. Catalog and recovery
 * requests race their response against a timeout through an AtomicBoolean. Purchases are held in
 * CheckoutManager until onPurchasesUpdated settles them, and handleOnDestroy rejects whatever is
 * still open.
 */
package com.dradavan.blockchallenge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.PendingCheckout;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.internal.ads.bt0;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.pf;
import com.google.android.gms.internal.ads.ww0;

import webview.feature.CompatBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import s2.j_2;
import s2.n_2;

@CapacitorPlugin(name = "PlayBilling")
public class PlayBillingPlugin extends Plugin implements s2.k_2 {
    /**
     * These products are queried for prices and accepted for purchase, while LEGACY_IDS are only
     * recognised when reporting existing purchases.
     */
    private static final List<String> IDS = PurchaseOffers.blockProductIds;
    private static final List<String> LEGACY_IDS = Arrays.asList(
            "block_bird_boost5_pocket", "block_bird_boost5_chest", "block_bird_boost5_vault",
            "block_bird_combo_pocket", "block_bird_combo_chest", "block_bird_combo_vault",
            "block_bird_shields_pocket", "block_bird_shields_chest", "block_bird_shields_vault",
            "block_bird_aurora", "block_bird_sunburst"
    );
    /**
     * Delays are in milliseconds, and the connection gets twice as long as each single request.
     */
    private static final int RECOVER_TIMEOUT_MS = 10000;
    private static final int CATALOG_TIMEOUT_MS = 10000;
    private static final int PURCHASE_TIMEOUT_MS = 10000;
    private static final int CONNECT_TIMEOUT_MS = 20000;
    private s2.b_2 client;
    private CheckoutManager checkout;
    /**
     * The handler is bound to the main looper, so posted work and timeouts run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the calls waiting for the current connection attempt, which completeConnection drains
     * or handleOnDestroy rejects.
     */
    private final List<PendingCall> waiting = new ArrayList<>();
    private boolean destroyed;
    /**
     * Holds the token of the connection attempt in progress, or null, and results carrying any
     * other token are ignored.
     */
    private Object connecting;

    @Override
    public void load() {
        Context context = getContext();
        s2.a_2 builder = new s2.a_2(context);
        // The listener is this plugin, so purchase updates arrive in onPurchasesUpdated.
        builder.c = this;
        builder.a = new n1.c_2(12);
        builder.d = true;
        // These checks refuse a builder without a context, a listener or the pending-purchase
        // setting before any client is built.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        s2.c_2 billingClient;
        if (builder.c != null) {
            // builder.a() picks which of the two client classes is constructed, and both receive
            // the same builder settings.
            billingClient = builder.a()
                    ? new s2.t_2(builder.a, context, builder.c, builder)
                    : new s2.c_2(builder.a, context, builder.c, builder);
        } else {
            billingClient = builder.a()
                    ? new s2.t_2(builder.a, context, builder)
                    : new s2.c_2(builder.a, context, builder);
        }
        client = billingClient;
        // CheckoutManager later reads this plugin back through host.plugin to reach its handler.
        checkout = new CheckoutManager(
                new CompatBridge(5, this),
                new q4.i(4, this));
    }

    @PluginMethod
    public void catalog(final PluginCall call) {
        // This branch resolves rather than rejects, so the page gets configured false, an empty
        // list and a message it can show.
        if (!configured()) {
            JSObject result = new JSObject();
            result.put("configured", false);
            result.put("products", new JSArray());
            result.put("message", "Google Play purchases are currently unavailable. Please try again later.");
            call.resolve(result);
            return;
        }
        connected(call, () -> startCatalog(call));
    }

    private void startCatalog(final PluginCall call) {
        // Whichever of the timeout and the catalog response flips answered first settles the call,
        // and the other becomes a no-op.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final Runnable timeout = () -> {
            if (answered.compareAndSet(false, true)) {
                call.reject("Google Play prices are taking too long. Please try again.", "BILLING_TIMEOUT", null);
            }
        };
        handler.postDelayed(timeout, CATALOG_TIMEOUT_MS);
        ArrayList products = new ArrayList<>();
        // Adds one entry per id in IDS, each marked "inapp", so a single request covers every
        // sellable product.
        for (String id : IDS) {
            nm product = new nm();
            product.k = id;
            product.l = "inapp";
            products.add(product.a());
        }
        androidx.emoji2.text.s_2 query = new androidx.emoji2.text.s_2(23, false);
        query.m(products);
        if (query.l == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        // The callback's a method routes the answer to onCatalogResponse with this same answered
        // flag and timeout.
        client.c(new CompatBridge(query), new BillingQueryCallback(this, answered, timeout, call));
    }

    @PluginMethod
    public void purchase(final PluginCall call) {
        connected(call, () -> startPurchase(call));
    }

    private void startPurchase(PluginCall call) {
        CheckoutManager checkout = this.checkout;
        // Missing options read as empty strings: an empty accountId fails the pattern below, and
        // an empty price or currency fails the emptiness check.
        final String product = call.getString("product", "");
        final String offerId = call.getString("offerId", "");
        final String accountId = call.getString("accountId", "");
        final String expectedPrice = call.getString("expectedPrice", "");
        final String expectedCurrency = call.getString("expectedCurrency", "");
        com.getcapacitor.PurchaseRequest request = new com.getcapacitor.PurchaseRequest(
                product,
                offerId,
                accountId,
                expectedPrice,
                expectedCurrency);
        // The listener keeps this plugin and call, and deliverPurchaseUpdate and finishWithError
        // read the call back from it to settle the purchase.
        bt0 listener = new bt0(this, call, 19, false);
        // The checks run in this order, so a second purchase made while one is pending gets
        // BILLING_BUSY whatever its other options are.
        if (checkout.pending != null) {
            call.reject("A purchase is already in progress.", "BILLING_BUSY", null);
            return;
        }
        if (!PurchaseOffers.blockProductIds.contains(product)) {
            call.reject("This pack is unavailable. Refresh prices.", "BILLING_OFFER_UNAVAILABLE", null);
            return;
        }
        // accountId must be exactly 64 lowercase hex characters, so uppercase letters or a
        // 63-character value are refused.
        if (accountId == null || !accountId.matches("[a-f0-9]{64}")) {
            call.reject("Connect with Google again before buying.", "GOOGLE_SIGN_IN_REQUIRED", null);
            return;
        }
        // A missing expected price or currency is treated as stale pricing and sends the page back
        // to refresh.
        if (expectedPrice == null || expectedPrice.isEmpty() || expectedCurrency == null || expectedCurrency.isEmpty()) {
            call.reject("Refresh prices before buying this pack.", "BILLING_PRICE_CHANGED", null);
            return;
        }
        // pending is set before any asynchronous work, so the busy check above also holds for
        // calls that arrive while product details are loading.
        PendingCheckout attempt = new PendingCheckout();
        attempt.active = true;
        attempt.listener = listener;
        checkout.pending = attempt;
        // The timeout is stored on the attempt so finishWithError can cancel it, and it is posted
        // to run after PURCHASE_TIMEOUT_MS.
        CheckoutTimeout timeout = new CheckoutTimeout(4, checkout, attempt);
        attempt.timeout = timeout;
        ((PlayBillingPlugin) checkout.host.plugin).handler.postDelayed(timeout, PURCHASE_TIMEOUT_MS);
        try {
            checkout.billing.queryProductDetails(product, new com.getcapacitor.CheckoutState(2, checkout, attempt, request));
        } catch (RuntimeException e) {
            checkout.finishWithError(attempt, "Google Play prices could not be loaded. Please try again.", "BILLING_UNAVAILABLE");
        }
    }

    /**
     * Only records with exactly one product found in IDS or LEGACY_IDS count. Those in
     * purchaseState 4 only set pending, and the rest become items. For example, a known product in
     * state 4 plus an unknown product yields an empty purchases array with pending true.
     */
    private JSObject purchaseResult(List<j_2> purchases) {
        JSArray out = new JSArray();
        boolean pending = false;
        // A null list is treated as empty, so the result still carries configured true and an
        // empty array.
        for (j_2 purchase : purchases != null ? purchases : Collections.<j_2>emptyList()) {
            // Only single-product purchases of known products are reported.
            if (purchase.a().size() == 1 && (IDS.contains(purchase.a().get(0)) || LEGACY_IDS.contains(purchase.a().get(0)))
                    && purchase.c.optInt("purchaseState", 1) == 4) {
                pending = true;
            } else if (purchase.a().size() == 1 && (IDS.contains(purchase.a().get(0)) || LEGACY_IDS.contains(purchase.a().get(0)))
                    && purchase.c.optInt("purchaseState", 1) != 4) {
                JSObject item = new JSObject();
                // The token is read from "token" and falls back to "purchaseToken", and
                // acknowledged below defaults to true when the field is absent.
                item.put("purchaseToken", purchase.c.optString("token", purchase.c.optString("purchaseToken")));
                item.put("productId", purchase.a().get(0));
                item.put("packageName", getContext().getPackageName());
                item.put("acknowledged", purchase.c.optBoolean("acknowledged", true));
                String obfuscatedAccountId = purchase.c.optString("obfuscatedAccountId");
                String obfuscatedProfileId = purchase.c.optString("obfuscatedProfileId");
                final f7.t_2 account = obfuscatedAccountId == null && obfuscatedProfileId == null
                        ? null
                        : new f7.t_2(obfuscatedAccountId, 2);
                if (account != null) item.put("accountId", account.l);
                out.put(item);
            }
        }
        JSObject result = new JSObject();
        result.put("purchases", out);
        result.put("pending", pending);
        result.put("configured", true);
        return result;
    }

    @PluginMethod
    public void recover(final PluginCall call) {
        // This is the same unconfigured shortcut as in catalog, resolving with an empty purchase
        // list.
        if (!configured()) {
            JSObject result = new JSObject();
            result.put("purchases", new JSArray());
            result.put("configured", false);
            call.resolve(result);
            return;
        }
        connected(call, () -> startRecover(call));
    }

    private void startRecover(PluginCall call) {
        // This is the same answered and timeout race as in catalog, routed to onRecoverResponse
        // through the callback's onPurchases.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final Runnable timeout = () -> {
            if (answered.compareAndSet(false, true)) {
                call.reject(
                        "Google Play purchase recovery is taking too long. Please try again.",
                        "BILLING_TIMEOUT",
                        null);
            }
        };
        handler.postDelayed(timeout, RECOVER_TIMEOUT_MS);
        BillingQueryCallback callback = new BillingQueryCallback(this, answered, timeout, call);
        s2.c_2 billingClient = (s2.c_2) client;
        // When the static f call returns null, the callback is answered at once with the client's
        // i() result and the w_2.o list, so onRecoverResponse still settles the call instead of
        // waiting for the timeout. The handler argument uses the current thread's looper if there
        // is one, and the client's e otherwise.
        if (s2.c_2.f(new pf(billingClient, callback), 30000L, new ww0(22, billingClient, callback),
                Looper.myLooper() == null ? billingClient.e : new Handler(Looper.myLooper()), billingClient.e()) == null) {
            s2.f result = billingClient.i();
            billingClient.q(25, 9, result);
            callback.onPurchases(result, com.google.android.gms.internal.play_billing.w_2.o);
        }
    }

    private boolean configured() {
        return true;
    }

    /**
     * Settles a catalog request once, and a nonzero result.a rejects it without a code. Each
     * product with an offer picked by findBestOffer becomes an item with its base price and its
     * resolvable discount offers. Products without such an offer are only counted.
     */
    void onCatalogResponse(
            AtomicBoolean answered, Runnable timeout, PluginCall call,
            s2.f result, s2.m_2 products) {
        if (!answered.compareAndSet(false, true)) return;
        handler.removeCallbacks(timeout);
        if (result.a != 0) {
            call.reject("Cannot load Google Play prices. Try again.", null, null);
            return;
        }
        JSArray out = new JSArray();
        int noSupportedOffer = 0;
        for (s2.h_2 product : products.a) {
            s2.g_2 selected = PurchaseOffers.findBestOffer(product);
            if (selected == null) {
                noSupportedOffer++;
                continue;
            }
            final long baseMicros = selected.b;
            final String basePrice = selected.a;
            JSObject item = new JSObject();
            item.put("id", product.c);
            item.put("price", basePrice);
            item.put("priceMicros", baseMicros);
            item.put("currency", selected.c);
            JSArray discounts = new JSArray();
            JSArray discountProblems = new JSArray();
            if (product.i != null) {
                // Offers that cannot be resolved are reported with an error code instead of a price.
                for (Object offer : product.i) {
                    final String offerId = ((s2.g_2) offer).e;
                    // Offers without an id are skipped entirely, so they are neither priced nor
                    // reported as problems.
                    if (offerId == null || offerId.isEmpty()) continue;
                    final s2.g_2 selectedOffer = PurchaseOffers.findOffer(product, offerId);
                    if (selectedOffer == null) {
                        JSObject problem = new JSObject();
                        problem.put("offerId", offerId);
                        problem.put("code", PurchaseOffers.getOfferError(product, offerId));
                        discountProblems.put(problem);
                        continue;
                    }
                    JSObject discount = new JSObject();
                    discount.put("offerId", selectedOffer.e);
                    discount.put("price", selectedOffer.a);
                    discount.put("priceMicros", selectedOffer.b);
                    discount.put("currency", selectedOffer.c);
                    // Each discount carries the base price next to its own price, so every entry
                    // is complete on its own.
                    discount.put("regularPrice", basePrice);
                    discount.put("regularPriceMicros", baseMicros);
                    discounts.put(discount);
                }
            }
            item.put("discounts", discounts);
            item.put("discountProblems", discountProblems);
            out.put(item);
        }
        JSObject data = new JSObject();
        // configured reflects whether anything is buyable, not whether the billing connection
        // works.
        data.put("configured", out.length() > 0);
        data.put("products", out);
        if (out.length() == 0) {
            // When nothing is buyable, the message starts from whether any product lacked a
            // supported offer. A code 3 in products.b replaces it, and a code 4 overrides
            // everything and stops the scan. For example, entries with codes 3 and then 4 end with
            // the country message.
            String message = noSupportedOffer > 0
                    ? "Google Play returned products without a supported buy option. "
                            + "Check purchase options in Play Console."
                    : "Google Play returned no products for this phone. "
                            + "Check your Play Store connection, then refresh prices.";
            boolean countryUnavailable = false;
            for (n_2 missing : products.b) {
                if (missing.d == 4) {
                    countryUnavailable = true;
                    break;
                }
                if (missing.d == 3) {
                    message = "Google Play cannot find the products for this phone. "
                            + "Update the game from Google Play, then refresh prices.";
                }
            }
            if (countryUnavailable) {
                message =
                        "These products are not available to this Play Store account or country. "
                                + "Check your Play Store account and try again later.";
            }
            data.put("message", message);
        } else if (out.length() < IDS.size()) {
            data.put(
                    "message",
                    "Some products are unavailable for this Play Store account. "
                            + "You can buy the products with a displayed price.");
        }
        call.resolve(data);
    }

    void onRecoverResponse(
            AtomicBoolean answered, Runnable timeout, PluginCall call,
            s2.f result, List<j_2> purchases) {
        // Late responses that arrive after a timeout are dropped here, and the first arrival also
        // cancels the pending timeout.
        if (!answered.compareAndSet(false, true)) return;
        handler.removeCallbacks(timeout);
        if (result.a != 0) {
            call.reject("Could not check purchases. Connect and try again.", null, null);
            return;
        }
        call.resolve(purchaseResult(purchases));
    }

    @Override
    public void onPurchasesUpdated(s2.f result, List<j_2> purchases) {
        // Posting to the main handler keeps checkout state on the same thread that startPurchase
        // uses.
        handler.post(() -> deliverPurchaseUpdate(result, purchases));
    }

    private void deliverPurchaseUpdate(s2.f result, List<j_2> purchases) {
        // After destroy the pending checkout has already been rejected, so late updates are
        // ignored.
        if (destroyed) return;
        CheckoutManager checkout = this.checkout;
        PendingCheckout attempt = checkout.pending;
        // Only an attempt whose active flag is false is settled here, and while active is true the
        // update leaves it pending.
        if (attempt != null && !attempt.active) {
            int code = result.a;
            // A nonzero code goes through handleResponseCode, which clears pending through
            // finishWithError.
            if (code != 0) {
                checkout.handleResponseCode(attempt, code);
                return;
            }
            // On success pending is cleared first, and the stored call resolves with the same
            // payload shape that recover returns.
            checkout.pending = null;
            bt0 listener = (bt0) attempt.listener;
            ((PluginCall) listener.l).resolve(((PlayBillingPlugin) listener.m).purchaseResult(purchases));
        }
    }

    @Override
    public void handleOnDestroy() {
        // This flag is set first, so purchase updates and connection results posted afterwards are
        // ignored.
        destroyed = true;
        if (checkout != null && checkout.pending != null) {
            // finishWithError also cancels the checkout's timeout before it rejects the call.
            checkout.finishWithError(
                    checkout.pending,
                    "Checkout interrupted. Check purchases when you return.",
                    "BILLING_INTERRUPTED");
        }
        for (PendingCall queued : waiting) {
            queued.call.reject(
                    "Google Play connection interrupted.", "BILLING_INTERRUPTED", null);
        }
        waiting.clear();
        connecting = null;
        // Drops every task and timeout posted on this handler, including queued connection starts
        // and catalog or recovery timeouts.
        handler.removeCallbacksAndMessages(null);
        if (client != null) client.a();
    }

    // Runs the action once Google Play is connected; concurrent callers wait for the
    // same connection attempt.
    private void runWhenConnected(final PluginCall call, final Runnable action) {
        // After destroy the call is rejected at once rather than queued, because nothing would
        // ever drain it.
        if (destroyed || !configured()) {
            call.reject("Google Play purchases are unavailable in this app version.", "BILLING_UNAVAILABLE", null);
            return;
        }
        // When already connected, the action runs now without touching the queue.
        if (((s2.c_2) client).z || ((s2.c_2) client).B()) {
            action.run();
            return;
        }
        waiting.add(new PendingCall(call, action));
        // Only the first waiting caller starts a connection, and later callers just join the
        // queue.
        if (connecting != null) return;
        // A fresh object identifies this attempt. The timeout below is never removed, but once the
        // attempt finishes connecting no longer equals this token, so a late timeout does nothing.
        final Object token = new Object();
        connecting = token;
        final Runnable timeout = () -> onConnected(token);
        handler.postDelayed(timeout, CONNECT_TIMEOUT_MS);
        client.d(new i5.e_2(this, timeout, token, 14, false));
    }

    private void connected(final PluginCall call, final Runnable action) {
        // Posting means the queue and token are touched from the handler's thread, even when the
        // plugin method was called on another thread.
        handler.post(() -> runWhenConnected(call, action));
    }

    /**
     * This is the timeout path: a null result makes completeConnection reject with
     * BILLING_TIMEOUT.
     */
    private void onConnected(Object token) {
        completeConnection(token, null);
    }

    // A null result means the connection attempt timed out.
    private void completeConnection(Object token, s2.f result) {
        // Stale tokens, whether from an earlier attempt or a timeout after success, are ignored,
        // as are calls made after destroy.
        if (connecting != token || destroyed) return;
        connecting = null;
        // The queue is copied and cleared before any action runs, so changes to waiting during the
        // loop don't affect it.
        List<PendingCall> queued = new ArrayList<>(waiting);
        waiting.clear();
        for (PendingCall pending : queued) {
            // Only result code 0 runs the actions, any other code rejects with
            // BILLING_UNAVAILABLE, and null rejects with BILLING_TIMEOUT.
            if (result != null && result.a == 0) {
                pending.action.run();
            } else {
                pending.call.reject(
                        "Google Play is unavailable. Check your connection and Play Store account, then try again.",
                        result == null ? "BILLING_TIMEOUT" : "BILLING_UNAVAILABLE",
                        null);
            }
        }
    }

    public static s2.b_2 getClient(PlayBillingPlugin plugin) {
        return plugin.client;
    }

    public static Handler getHandler(PlayBillingPlugin plugin) {
        return plugin.handler;
    }

    /**
     * This static entry forwards a connection result for a token, and the result must be an s2.f
     * or the cast throws ClassCastException.
     */
    public static void completeConnection(PlayBillingPlugin plugin, Object token, billing.BillingResponse result) {
        plugin.completeConnection(token, (s2.f) result);
    }
}
