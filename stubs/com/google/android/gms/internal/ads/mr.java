// Stand-in for the ads SDK's interstitial ad: its service (c) takes the full-screen callback, and b
// shows it once: showed, impression, closed.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import u3.k0_2;
import u3.s_2;

public final class mr extends a4.a_2 implements k0_2 {
    public final k0_2 c = this;
    private s_2 callback = new s_2(null);
    private boolean shown;

    @Override
    public void V1(s_2 callback) {
        this.callback = callback;
    }

    @Override
    public void b(Activity activity) {
        boolean reused = shown;
        shown = true;
        callback.present(activity, reused, null);
    }
}
