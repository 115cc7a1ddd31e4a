package com.getcapacitor;

import com.dradavan.blockchallenge.PlayBillingPlugin;

import webview.feature.CompatBridge;

/**
 * Checkout state chosen by kind. Kind 2 is a checkout's state (manager, pending attempt, request).
 * Kind 1 is the product-details listener of one checkout (manager = the billing bridge, pending =
 * the kind 2 state, request = the product id): its answer continues the checkout as TaskRunnable
 * kind 2 on the plug-in's handler.
 */
public final class CheckoutState implements s2.i {
    public final int kind;
    public final Object manager;
    public final Object pending;
    public final Object request;

    public CheckoutState(int kind, Object manager, Object pending, Object request) {
        this.kind = kind;
        this.manager = manager;
        this.pending = pending;
        this.request = request;
    }

    @Override
    public void a(s2.f result, s2.m_2 products) {
        switch (this.kind) {
            case 1:
                PlayBillingPlugin plugin = (PlayBillingPlugin) ((CompatBridge) this.manager).target;
                PlayBillingPlugin.getHandler(plugin).post(new TaskRunnable(2, products, this.pending, result, (String) this.request));
                return;
            default:
                return;
        }
    }
}
