/*
 * A Runnable that carries a plugin call into one of two BlockAudioPlugin static entry points,
 * chosen by kind.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

public final class BlockAudioTask implements Runnable {
    public final int kind;
    public final BlockAudioPlugin plugin;
    public final PluginCall call;

    public BlockAudioTask(BlockAudioPlugin plugin, PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public final void run() {
        // Only kind 0 abandons focus, and every other value, including unexpected ones, requests
        // focus.
        switch (this.kind) {
            case 0:
                BlockAudioPlugin.runAbandonFocus(this.plugin, this.call);
                return;
            default:
                BlockAudioPlugin.runRequestFocus(this.plugin, this.call);
                return;
        }
    }
}
