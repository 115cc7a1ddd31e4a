/*
 * Passes the a() callback's error and the stored PluginCall to the static
 * callPrivacyOptionsResult; it holds no plugin reference.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.PluginCall;

import w5.a_2;

public final class ShowCallback implements a_2 {
	public final PluginCall call;

	public ShowCallback(PluginCall call) {
		this.call = call;
	}

	@Override
	public void a(w5.e_2 error) {
		BlockRewardedPlugin.callPrivacyOptionsResult(this.call, error);
	}
}
