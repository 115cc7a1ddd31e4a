package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

/**
 * Every callback is ignored unless this call is still the pending interstitial call. That stops a
 * replaced show from finishing the newer one.
 */
public final class FullScreenCallback extends n3.u_2 {
	public boolean rewarded;
	public final PluginCall call;
	public final BlockRewardedPlugin plugin;

	public FullScreenCallback(BlockRewardedPlugin plugin, PluginCall call) {
		this.plugin = plugin;
		this.call = call;
	}

	@Override
	public void a() {
		BlockRewardedPlugin plugin = this.plugin;
		PluginCall call = BlockRewardedPlugin.getInterstitialPending(plugin);
		if (call != this.call)
			return;
		// The rewarded flag is set only in f(), so a close before it was shown finishes as not
		// rewarded.
		if (this.rewarded)
			BlockRewardedPlugin.callRecordFullScreenClose(plugin);
		BlockRewardedPlugin.notifyState(plugin, "closed", "");
		BlockRewardedPlugin.callFinishInterstitial(plugin, call, this.rewarded, "");
	}

	@Override
	public void c() {
		BlockRewardedPlugin plugin = this.plugin;
		PluginCall call = BlockRewardedPlugin.getInterstitialPending(plugin);
		if (call != this.call)
			return;
		BlockRewardedPlugin.notifyState(plugin, "show-failed", "show");
		// A failed show always finishes as not rewarded, with reason "show".
		BlockRewardedPlugin.callFinishInterstitial(plugin, call, false, "show");
	}

	@Override
	public void d() {
		BlockRewardedPlugin plugin = this.plugin;
		if (BlockRewardedPlugin.getInterstitialPending(plugin) != this.call)
			return;
		BlockRewardedPlugin.notifyState(plugin, "impression", "");
	}

	@Override
	public void f() {
		BlockRewardedPlugin plugin = this.plugin;
		if (BlockRewardedPlugin.getInterstitialPending(plugin) != this.call)
			return;
		this.rewarded = true;
		BlockRewardedPlugin.callRecordFullScreenClose(plugin);
		BlockRewardedPlugin.notifyState(plugin, "shown", "");
	}
}
