/*
 * Implements two callback interfaces with untyped fields, so the constructor's arguments must suit
 * whichever method fires: b() casts them to d_2 and j_2 and calls w with step + 1, while c() casts
 * them to the plugin and a PluginCall for callShowReady.
 */
package com.dradavan.blockchallenge;

import c3.j_2;

import com.getcapacitor.PluginCall;
import com.google.android.gms.internal.ads.fr;

public final class ConsentCallback
		implements n3.o_2, k3.b_2 {
	public final Object owner;
	public final Object payload;
	public final int step;

	public ConsentCallback(int step, Object form, Object request) {
		this.owner = form;
		this.payload = request;
		this.step = step;
	}

	@Override
	public Object b() {
		com.google.android.gms.internal.consent_sdk.d_2 form = (com.google.android.gms.internal.consent_sdk.d_2)this.owner;
		j_2 request = (j_2)this.payload;
		((i5.e_2)form.d).w(request, this.step + 1, false);
		return null;
	}

	@Override
	public void c(fr reward) {
		BlockRewardedPlugin.callShowReady((BlockRewardedPlugin)this.owner, (PluginCall)this.payload, this.step, reward);
	}
}
