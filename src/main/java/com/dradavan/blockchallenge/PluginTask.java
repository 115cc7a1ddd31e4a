/*
 * Runs one of ten plugin operations for a PluginCall when posted: the action number given at
 * construction selects the static plugin method, and every value outside 0 to 8 falls through to
 * callShowTimeout.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

public final class PluginTask implements Runnable {
	public final int action;
	public final BlockRewardedPlugin plugin;
	public final PluginCall call;

	public PluginTask(BlockRewardedPlugin plugin, PluginCall call, int action) {
		this.action = action;
		this.plugin = plugin;
		this.call = call;
	}

	@Override
	public void run() {
		// Action numbers are the only link between the code that builds a task and this switch, so
		// renumbering a case means changing every place that constructs a PluginTask.
		switch (this.action) {
			case 0:
				BlockRewardedPlugin.callShowInterstitial(this.plugin, this.call);
				return;
			case 1:
				BlockRewardedPlugin.callPrivacyOptions(this.plugin, this.call);
				return;
			case 2:
				BlockRewardedPlugin.callPreloadInterstitial(this.plugin, this.call);
				return;
			case 3:
				BlockRewardedPlugin.callPrivacyStatus(this.plugin, this.call);
				return;
			case 4:
				BlockRewardedPlugin.callShowAd(this.plugin, this.call);
				return;
			case 5:
				BlockRewardedPlugin.callInitialize(this.plugin, this.call);
				return;
			case 6:
				BlockRewardedPlugin.callInitializeFailed(this.plugin, this.call);
				return;
			case 7:
				BlockRewardedPlugin.callCancel(this.plugin, this.call);
				return;
			case 8:
				BlockRewardedPlugin.callPreload(this.plugin, this.call);
				return;
			default:
				BlockRewardedPlugin.callShowTimeout(this.plugin, this.call);
		}
	}
}
