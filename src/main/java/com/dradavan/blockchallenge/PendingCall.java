package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

/**
 * A call waiting for a connection. On success its action runs; on failure the call is rejected.
 */
public final class PendingCall {
    public final PluginCall callback;
    public final Runnable action;

    public PendingCall(PluginCall callback, Runnable action) {
        this.callback = callback;
        this.action = action;
    }
}
