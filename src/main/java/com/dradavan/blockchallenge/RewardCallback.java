/*
 * Forwards the error-carrying a() callback, together with the PluginCall it was built with, to the
 * plugin's callShowConsent.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

import w5.a_2;

public final class RewardCallback implements a_2 {
	public final BlockRewardedPlugin plugin;
	public final PluginCall call;

	public RewardCallback(BlockRewardedPlugin plugin, PluginCall call) {
		this.plugin = plugin;
		this.call = call;
	}

	@Override
	public void a(w5.e_2 error) {
		BlockRewardedPlugin.callShowConsent(this.plugin, this.call, error);
	}
}
