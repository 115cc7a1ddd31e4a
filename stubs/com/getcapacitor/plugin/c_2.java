// Stand-in for a library class that R8 merged with others, one role per kind: kind 7 builds an ad
// request's query info off the caller's thread (l = context, m = adrequest.RequestInfo,
// n = adquery.QueryCallback).
package com.getcapacitor.plugin;

import android.content.Context;

import adquery.QueryCallback;

import adrequest.RequestInfo;

import com.google.android.gms.internal.ads.hv;

public class c_2 implements Runnable {
    public final int kind;
    public final Object l;
    public final Object m;
    public final Object n;

    public c_2(int kind, Object l, Object m, Object n) {
        this.kind = kind;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                new hv(0, (Context) l, ((RequestInfo) m).request).C((QueryCallback) n);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
