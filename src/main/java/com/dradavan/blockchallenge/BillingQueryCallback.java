/*
 * Adapts callbacks to plugin methods by keeping four untyped references and casting them only when
 * a callback fires. Catalog and recovery results are forwarded to PlayBillingPlugin together with
 * an AtomicBoolean, a timeout Runnable and the PluginCall. The d method casts the same four slots
 * to credential types instead, so each creator must fill them with whatever the callback it
 * expects will cast.
 */
package com.dradavan.blockchallenge;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.getcapacitor.PluginCall;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import s2.i;
import s2.j_2;

public final class BillingQueryCallback implements i, s5.c_2 {
    /**
     * Each field's real type depends on which callback will run, and a mismatch only shows up as a
     * ClassCastException when that callback fires.
     */
    public final Object plugin;
    public final Object answered;
    public final Object timeout;
    public final Object call;

    public BillingQueryCallback(Object plugin, Object answered, Object timeout, Object call) {
        this.plugin = plugin;
        this.answered = answered;
        this.timeout = timeout;
        this.call = call;
    }

    @Override
    public void a(s2.f result, s2.m_2 products) {
        ((PlayBillingPlugin) this.plugin).onCatalogResponse(
                (AtomicBoolean) this.answered,
                (Runnable) this.timeout,
                (PluginCall) this.call,
                result,
                products);
    }

    public void onPurchases(s2.f result, List<j_2> purchases) {
        ((PlayBillingPlugin) this.plugin).onRecoverResponse(
                (AtomicBoolean) this.answered,
                (Runnable) this.timeout,
                (PluginCall) this.call,
                result,
                purchases);
    }

    @Override
    public void d(Exception error) {
        CredentialProviderPlayServicesImpl.answerFailure(
                (CredentialProviderPlayServicesImpl) this.plugin,
                (CancellationSignal) this.answered,
                (Executor) this.timeout,
                (l0.c_2) this.call,
                error);
    }
}
