/*
 * Reports the lifecycle of one ad display to the plugin: a() finishes the call with no error, c()
 * finishes it with the AD_SHOW code and message, and f() marks the ad displayed and sends a
 * "showing" rewardedState event to listeners.
 */
package com.dradavan.blockchallenge;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public final class ShowContentCallback extends n3.u_2 {
	public final PluginCall call;
	public final BlockRewardedPlugin plugin;

	public ShowContentCallback(BlockRewardedPlugin plugin, PluginCall call) {
		this.plugin = plugin;
		this.call = call;
	}

	@Override
	public void a() {
		BlockRewardedPlugin.callFinish(this.plugin, this.call, null, null);
	}

	@Override
	public void c() {
		BlockRewardedPlugin.callFinish(this.plugin, this.call, "The ad could not open. Please try again.", "AD_SHOW");
	}

	@Override
	public void f() {
		BlockRewardedPlugin.markRewardedDisplayed(plugin);
		BlockRewardedPlugin.callRecordFullScreenClose(plugin);
		JSObject data = new JSObject();
		data.put("state", "showing");
		plugin.notifyListeners("rewardedState", data);
	}
}
