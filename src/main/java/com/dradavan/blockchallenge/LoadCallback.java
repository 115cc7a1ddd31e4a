/*
 * Receives the result of one interstitial load: a result is dropped unless requestId still equals
 * the plugin's interstitial generation, so a newer load makes older callbacks inert, and an
 * accepted result first clears the loading state and cancels the pending timeout.
 */
package com.dradavan.blockchallenge;

import a4.a_2;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.mr;

public final class LoadCallback extends a4.b_2 {
	public final String tokenHash;
	public final BlockRewardedPlugin plugin;
	public final int requestId;

	public LoadCallback(BlockRewardedPlugin plugin, int requestId, String tokenHash) {
		this.plugin = plugin;
		this.requestId = requestId;
		this.tokenHash = tokenHash;
	}

	@Override
	public void b(n3.l_2 error) {
		int currentGeneration = BlockRewardedPlugin.getInterstitialGeneration(plugin);
		if (this.requestId != currentGeneration) {
			return;
		}
		BlockRewardedPlugin.clearInterstitialLoading(plugin);
		BlockRewardedPlugin.getMain(plugin)
				.removeCallbacks(BlockRewardedPlugin.getInterstitialTimeout(plugin));
		int errorCode = error.b;
		BlockRewardedPlugin.notifyState(
				plugin,
				"load-failed",
				errorCode == 3 ? "no-fill"
						: (errorCode == 2 ? "network" : "load"));
	}

	@Override
	public void e(Object ad) {
		a_2 loadedAd = (a_2)ad;
		int currentGeneration = BlockRewardedPlugin.getInterstitialGeneration(plugin);
		if (this.requestId != currentGeneration) {
			return;
		}
		BlockRewardedPlugin.clearInterstitialLoading(plugin);
		BlockRewardedPlugin.getMain(plugin)
				.removeCallbacks(BlockRewardedPlugin.getInterstitialTimeout(plugin));

		// Loading was already ended above, so a hash that no longer matches getCurrentHash, or an
		// exception while reading it, drops the ad silently with no state event.
		try {
			if (!this.tokenHash.equals(BlockRewardedPlugin.getCurrentHash(plugin))) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		BlockRewardedPlugin.setInterstitialAd(plugin, (mr) loadedAd);
		BlockRewardedPlugin.setInterstitialAt(plugin, SystemClock.elapsedRealtime());
	}
}
