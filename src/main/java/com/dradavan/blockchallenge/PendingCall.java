/*
 * Pairs a queued plugin call with the action to run once billing connects.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

public final class PendingCall {
    public final PluginCall call;
    public final Runnable action;

    public PendingCall(PluginCall call, Runnable action) {
        this.call = call;
        this.action = action;
    }
}
