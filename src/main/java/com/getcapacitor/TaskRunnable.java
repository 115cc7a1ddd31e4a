/*
 * Runs one of several deferred tasks chosen by kind, each reading its inputs from four untyped
 * fields. Kind 0 executes a plugin method on a call and keeps calls marked keepAlive in the
 * bridge's saved calls. Kind 1 updates the system bar style, and kind 2 continues a Play Billing
 * checkout once product details arrive. Kind 3 completes a billing connection attempt, and any
 * other kind cancels a work item on every scheduler and schedules again. The kind 2 path uses the
 * checkout manager's pending checkout and its active flag as shared state, so only the first
 * callback to reach a checkout goes on.
 */
package com.getcapacitor;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.getcapacitor.plugin.SystemBars;
import com.dradavan.blockchallenge.CheckoutManager;
import com.dradavan.blockchallenge.PlayBillingPlugin;
import com.dradavan.blockchallenge.PurchaseOffers;

import billing.BillingResponse;
import billing.ProductCatalog;
import billing.ProductList;
import billing.ProductOffer;
import logging.Logger;
import plugins.PluginHolder;

import java.util.Iterator;
import java.util.List;

public final class TaskRunnable implements Runnable {
    /** Selects which task {@link #run()} performs. */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object context;
    public final Object payload;

    /**
     * What each field holds depends on kind; the two constructors differ only in parameter order
     * and in whether argument is typed as String.
     */
    public TaskRunnable(int kind, Object target, Object context, Object payload, String argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.context = context;
        this.payload = payload;
    }

    public TaskRunnable(Object target, Object context, Object argument, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.argument = argument;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Bridge bridge = (Bridge) target;
                PluginInvoker pluginInvoker = (PluginInvoker) context;
                String methodName = (String) argument;
                PluginCall pluginCall = (PluginCall) payload;
                try {
                    pluginInvoker.invoke(pluginCall, methodName);
                    // Calls with keepAlive are stored under their callback id, the key later
                    // looked up in savedCalls, so they outlive this invocation.
                    if (pluginCall.keepAlive) {
                        bridge.savedCalls.put(pluginCall.callbackId, pluginCall);
                        return;
                    }
                    return;
                } catch (InvalidPluginException | PluginException e) {
                    Logger.error("Unable to execute plugin method", e);
                    return;
                } catch (Exception e) {
                    Logger.error("Serious error executing plugin", e);
                    throw new RuntimeException(e);
                }
            case 1:
                SystemBars.updateStyle((SystemBars) target, (String) argument, (String) context, (PluginCall) payload);
                return;
            case 2:
                ProductList productList = (ProductList) target;
                String productId = (String) argument;
                CheckoutState checkoutState = (CheckoutState) context;
                BillingResponse billingResponse = (BillingResponse) payload;
                // Linear search for the first product whose id equals productId; productDetails
                // stays null when none matches.
                Iterator iterator = productList.items.iterator();
                ProductCatalog productDetails;
                while (true) {
                    if (!iterator.hasNext()) {
                        productDetails = null;
                        break;
                    }
                    productDetails = (ProductCatalog) iterator.next();
                    if (productId.equals(productDetails.id)) {
                        break;
                    }
                }
                CheckoutManager checkoutManager = (CheckoutManager) checkoutState.manager;
                PendingCheckout pendingCheckout = (PendingCheckout) checkoutState.pending;
                PurchaseRequest purchaseRequest = (PurchaseRequest) checkoutState.request;
                // Only the checkout that is still pending and active may continue.
                if (checkoutManager.pending != pendingCheckout || !pendingCheckout.active) {
                    return;
                }
                // Clearing active first means any later callback for the same checkout stops at
                // the check above.
                pendingCheckout.active = false;
                PlayBillingPlugin playBillingPlugin = (PlayBillingPlugin) checkoutManager.host.plugin;
                Runnable timeout = (Runnable) pendingCheckout.timeout;
                // The checkout timeout is removed from the plugin's handler now that a response
                // has arrived.
                PlayBillingPlugin.getHandler(playBillingPlugin).removeCallbacks(timeout);
                int responseCode = billingResponse.responseCode;
                // Any non-zero response code goes to the manager and the checkout goes no further.
                if (responseCode != 0) {
                    checkoutManager.handleResponseCode(pendingCheckout, responseCode);
                    return;
                }
                ProductOffer offer = null;
                if (productDetails != null) {
                    // An offer is only sought when the found product is the one the request named;
                    // an empty offerId picks the best offer, otherwise that exact offer is looked
                    // up.
                    if (purchaseRequest.requestedId.equals(productDetails.id)) {
                        String offerId = purchaseRequest.offerId;
                        offer = offerId.isEmpty() ? PurchaseOffers.findBestOffer(productDetails) : PurchaseOffers.findOffer(productDetails, offerId);
                    }
                }
                if (offer == null) {
                    checkoutManager.finishWithError(pendingCheckout, "This pack is unavailable for your Google Play account right now. Refresh prices or try again later.", "BILLING_OFFER_UNAVAILABLE");
                    return;
                }
                // Both price and currency must equal the values expected in the request; a
                // difference in either one ends the checkout with BILLING_PRICE_CHANGED.
                if (!purchaseRequest.expectedPrice.equals(offer.price) || !purchaseRequest.expectedCurrency.equals(offer.currency)) {
                    checkoutManager.finishWithError(pendingCheckout, "The Google Play price changed. Refresh prices and choose the pack again.", "BILLING_PRICE_CHANGED");
                    return;
                }
                try {
                    BillingResponse launchFlow = checkoutManager.billing.launchBillingFlow(productDetails, offer, purchaseRequest.accountId);
                    // The launch code is only handled if this checkout is still the pending one
                    // after the launch returns; otherwise the result is dropped.
                    if (checkoutManager.pending == pendingCheckout) {
                        int launchCode = launchFlow.responseCode;
                        if (launchCode != 0) {
                            checkoutManager.handleResponseCode(pendingCheckout, launchCode);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (RuntimeException e) {
                    checkoutManager.finishWithError(pendingCheckout, "Google Play could not open checkout. Check purchases before trying again.", "BILLING_ERROR");
                    return;
                }
            case 3:
                PluginHolder pluginHolder = (PluginHolder) target;
                Runnable connectionTimeout = (Runnable) context;
                BillingResponse connectionResponse = (BillingResponse) payload;
                PlayBillingPlugin plugin = (PlayBillingPlugin) pluginHolder.plugin;
                // The connection timeout is cancelled before the connection result is passed on.
                PlayBillingPlugin.getHandler(plugin).removeCallbacks(connectionTimeout);
                PlayBillingPlugin.completeConnection(plugin, argument, connectionResponse);
                return;
            default:
                // The work spec id is cancelled on each scheduler in the list before the same list
                // is scheduled again.
                Iterator schedulers = ((List) target).iterator();
                while (schedulers.hasNext()) {
                    ((Scheduler) schedulers.next()).cancel(((WorkGenerationalId) context).getWorkSpecId());
                }
                Schedulers.schedule((Configuration) argument, (WorkDatabase) payload, (List) target);
                return;
        }
    }
}
