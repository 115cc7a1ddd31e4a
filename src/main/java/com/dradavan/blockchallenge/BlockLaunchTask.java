/*
 * A Runnable that carries a plugin call into one of two BlockLaunchPlugin static entry points,
 * chosen by kind.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

public final class BlockLaunchTask implements Runnable {
    public final int kind;
    public final BlockLaunchPlugin plugin;
    public final PluginCall call;

    public BlockLaunchTask(BlockLaunchPlugin plugin, PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public final void run() {
        // Only kind 0 runs the primary call, and any other value falls through to the secondary
        // one.
        switch (this.kind) {
            case 0:
                BlockLaunchPlugin.runPrimaryCall(this.plugin, this.call);
                return;
            default:
                BlockLaunchPlugin.runSecondaryCall(this.plugin, this.call);
                return;
        }
    }
}
