// Stand-in for the ads SDK's rewarded ad: its service (a) takes the verification options, c holds
// its full-screen callback, and b shows it once: showed, impression, reward, closed.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import u3.s_2;

public final class zw extends k4.c_2 implements qw {
    public final qw a = this;
    public final s_2 c = new s_2(null);
    /** The options the reward is verified with. */
    public bx d;
    private boolean shown;

    @Override
    public void f3(bx options) {
        this.d = options;
    }

    @Override
    public void b(Activity activity, n3.o_2 listener) {
        boolean reused = shown;
        shown = true;
        c.present(activity, reused, () -> listener.c(new fr()));
    }
}
