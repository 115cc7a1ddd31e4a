/*
 * Adapts the two w5 listener interfaces to the plugin's interstitial preload steps, sending the
 * error-carrying callback and the no-argument callback to separate plugin methods.
 */
package com.dradavan.blockchallenge;

public final class PluginEventListener implements w5.c_2, w5.b_2 {
	public final BlockRewardedPlugin plugin;

	public PluginEventListener(BlockRewardedPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void a(w5.e_2 error) {
		BlockRewardedPlugin.callPreloadInterstitialConsent(this.plugin, error);
	}

	@Override
	public void b() {
		BlockRewardedPlugin.callPreloadInterstitialPrivacy(this.plugin);
	}
}
