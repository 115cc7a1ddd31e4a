/*
 * Routes both callbacks by mode: with mode 0, a() goes to callShowConsentResult and b() to
 * callPrivacyStatusChecked; with mode 1, a() goes to callPrivacyStatusResult and b() to
 * callShowPrivacyCheck; any other mode acts like 0 in a() and like 1 in b().
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

public final class PluginListener implements w5.c_2, w5.b_2 {
	public final int mode;
	public final BlockRewardedPlugin plugin;
	public final PluginCall call;

	public PluginListener(BlockRewardedPlugin plugin, PluginCall call, int mode) {
		this.mode = mode;
		this.plugin = plugin;
		this.call = call;
	}

	@Override
	public void a(w5.e_2 error) {
		switch (this.mode) {
			case 1:
				BlockRewardedPlugin.callPrivacyStatusResult(this.plugin, this.call, error);
				return;
			default:
				BlockRewardedPlugin.callShowConsentResult(this.plugin, this.call, error);
		}
	}

	@Override
	public void b() {
		switch (this.mode) {
			case 0:
				BlockRewardedPlugin.callPrivacyStatusChecked(this.plugin, this.call);
				return;
			default:
				BlockRewardedPlugin.callShowPrivacyCheck(this.plugin, this.call);
		}
	}
}
