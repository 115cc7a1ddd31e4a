package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

/**
 * Every callback is ignored unless this call is still the pending interstitial call. That stops a
 * replaced show from finishing the newer one.
 */
public final class FullScreenCallback extends n3.u_2 {
	public boolean shown;
	public final PluginCall call;
	public final BlockRewardedPlugin plugin;

	public FullScreenCallback(BlockRewardedPlugin plugin, PluginCall call) {
		this.plugin = plugin;
		this.call = call;
	}

	@Override
	public void a() {
		PluginCall call = BlockRewardedPlugin.getInterstitialPending(plugin);
		if (call != this.call)
			return;
		// The shown flag is set only in f(), so a close before it was shown finishes as not
		// shown.
		if (this.shown)
			BlockRewardedPlugin.callRecordFullScreenClose(plugin);
		BlockRewardedPlugin.notifyState(plugin, "closed", "");
		BlockRewardedPlugin.callFinishInterstitial(plugin, call, this.shown, "");
	}

	@Override
	public void c() {
		PluginCall call = BlockRewardedPlugin.getInterstitialPending(plugin);
		if (call != this.call)
			return;
		BlockRewardedPlugin.notifyState(plugin, "show-failed", "show");
		// A failed show always finishes as not shown, with reason "show".
		BlockRewardedPlugin.callFinishInterstitial(plugin, call, false, "show");
	}

	@Override
	public void d() {
		if (BlockRewardedPlugin.getInterstitialPending(plugin) != this.call)
			return;
		BlockRewardedPlugin.notifyState(plugin, "impression", "");
	}

	@Override
	public void f() {
		if (BlockRewardedPlugin.getInterstitialPending(plugin) != this.call)
			return;
		this.shown = true;
		BlockRewardedPlugin.callRecordFullScreenClose(plugin);
		BlockRewardedPlugin.notifyState(plugin, "shown", "");
	}
}
