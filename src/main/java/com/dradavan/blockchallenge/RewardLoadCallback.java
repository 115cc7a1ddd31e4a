package com.dradavan.blockchallenge;

import android.os.SystemClock;

public final class RewardLoadCallback extends a4.b_2 {
	public final long requestId;
	public final String adUnitId;
	public final String tokenHash;
	public final BlockRewardedPlugin plugin;

	public RewardLoadCallback(BlockRewardedPlugin plugin, long requestId, String adUnitId, String tokenHash) {
		this.plugin = plugin;
		this.requestId = requestId;
		this.adUnitId = adUnitId;
		this.tokenHash = tokenHash;
	}

	@Override
	public void b(n3.l_2 error) {
		int errorCode = error.b;
		AdSession preloaded = BlockRewardedPlugin.getPreloaded(plugin);
		// A result for a reset or replaced session is ignored entirely.
		if (!preloaded.isCurrent(this.requestId)) {
			return;
		}

		if (preloaded.isCurrent(this.requestId)) {
			preloaded.reset();
		}
		// The pending call is finished only if it is still waiting for this ad unit and account.
		// Otherwise the failure only clears the session.
		if (!BlockRewardedPlugin.callWaitingFor(plugin, this.adUnitId, this.tokenHash)) {
			return;
		}

		// Error code 2 maps to a connection message and 3 to a no-fill message. Any other code
		// gets the generic message.
		String message = errorCode == 2
				? "Could not connect to the ad service. Check your connection."
				: (errorCode == 3
						? "No ad is available right now. Please try again shortly."
						: "The ad could not load. Please try again.");
		// Error codes map as 3 to AD_NO_FILL, 2 to AD_NETWORK, 1 to AD_INVALID_REQUEST and
		// anything else to AD_LOAD.
		BlockRewardedPlugin.callFinish(
				plugin,
				BlockRewardedPlugin.getPending(plugin),
				message,
				errorCode == 3
						? "AD_NO_FILL"
						: (errorCode == 2
								? "AD_NETWORK"
								: (errorCode == 1 ? "AD_INVALID_REQUEST" : "AD_LOAD")));
	}

	@Override
	public void e(Object ad) {
		k4.c_2 rewardedAd = (k4.c_2)ad;
		// If callSameAccount fails for the token hash, the loaded ad is discarded and the session
		// reset.
		if (!BlockRewardedPlugin.callSameAccount(plugin, this.tokenHash)) {
			AdSession preloaded = BlockRewardedPlugin.getPreloaded(plugin);
			if (preloaded.isCurrent(this.requestId)) {
				preloaded.reset();
			}
			return;
		}

		AdSession preloaded = BlockRewardedPlugin.getPreloaded(plugin);
		long now = SystemClock.elapsedRealtime();
		// Only the current request may fill the cache. Clearing active lets matches() reuse the ad
		// and lets tryBegin start a new request.
		if (preloaded.isCurrent(this.requestId)) {
			preloaded.active = false;
			preloaded.ad = rewardedAd;
			preloaded.loadedTime = now;
			// A call already waiting for this unit and account proceeds straight to callLoad.
			if (BlockRewardedPlugin.callWaitingFor(plugin, this.adUnitId, this.tokenHash)) {
				BlockRewardedPlugin.callLoad(plugin, BlockRewardedPlugin.getPending(plugin));
			}
		}
	}
}
