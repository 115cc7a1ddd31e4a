/*
 * Lets one Runnable class post any of five plugin steps: mode picks the step at run time, and any
 * value other than 0 to 3 runs callWarmInterstitialAfterPrivacy.
 */
package com.dradavan.blockchallenge;

public final class PluginRunnable implements Runnable {
	public final int mode;
	public final BlockRewardedPlugin plugin;

	public PluginRunnable(BlockRewardedPlugin plugin, int mode) {
		this.mode = mode;
		this.plugin = plugin;
	}

	@Override
	public void run() {
		switch (this.mode) {
			case 0:
				BlockRewardedPlugin.callStartSdkReady(this.plugin);
				return;
			case 1:
				BlockRewardedPlugin.callHandleOnResume(this.plugin);
				return;
			case 2:
				BlockRewardedPlugin.callPreloadInterstitialFailed(this.plugin);
				return;
			case 3:
				BlockRewardedPlugin.callLoadInterstitial(this.plugin);
				return;
			default:
				BlockRewardedPlugin.callWarmInterstitialAfterPrivacy(this.plugin);
		}
	}
}
