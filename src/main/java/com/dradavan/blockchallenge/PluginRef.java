/*
 * Holds a single final reference to the plugin and nothing else.
 */
package com.dradavan.blockchallenge;

public final class PluginRef {
	public final BlockRewardedPlugin plugin;

	public PluginRef(BlockRewardedPlugin plugin) {
		this.plugin = plugin;
	}
}
