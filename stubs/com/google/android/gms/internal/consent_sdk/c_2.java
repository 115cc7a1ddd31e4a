// Stand-in for the consent SDK's form component: k is its object graph (a d_2).
package com.google.android.gms.internal.consent_sdk;

public final class c_2 {
    public final d_2 k;

    public c_2(d_2 graph) {
        this.k = graph;
    }
}
