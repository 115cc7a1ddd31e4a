package com.dradavan.blockchallenge;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * The page reports its launch: ready takes the splash away, failed shows the page's message and
 * the retry button. Both change views, so they run on the UI thread through BlockLaunchTask.
 */
@CapacitorPlugin(name = "BlockLaunch")
public class BlockLaunchPlugin extends Plugin {
    @PluginMethod
    public void ready(PluginCall call) {
        getActivity().runOnUiThread(new BlockLaunchTask(this, call, 0));
    }

    @PluginMethod
    public void failed(PluginCall call) {
        getActivity().runOnUiThread(new BlockLaunchTask(this, call, 1));
    }

    public static void runPrimaryCall(BlockLaunchPlugin plugin, PluginCall call) {
        ((MainActivity) plugin.getActivity()).hideSplash();
        call.resolve();
    }

    public static void runSecondaryCall(BlockLaunchPlugin plugin, PluginCall call) {
        ((MainActivity) plugin.getActivity()).showSplashError(
                call.getString("message", "Block Challenge could not load. Check your connection and try again."));
        call.resolve();
    }
}
