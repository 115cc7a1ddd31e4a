// Stand-in for the consent SDK's forms: a the form component, b the background executor, c the
// form source an update made available, d the privacy options form loaded from it.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class q_2 {
    public final e7_2 a;
    public final Executor b;
    public final AtomicReference<r_2> c = new AtomicReference<>();
    public final AtomicReference<m_2> d = new AtomicReference<>();

    public q_2(e7_2 component, Executor executor) {
        this.a = component;
        this.b = executor;
    }
}
