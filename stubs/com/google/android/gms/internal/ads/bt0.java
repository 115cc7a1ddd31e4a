// Stand-in for a library class that R8 merged with others, one role per kind: kind 19 holds a
// purchase's call (l) and its plug-in (m); kind 28 builds a product's checkout parameters
// (l = product details, m = offer token); the Activity constructor is the splash screen compat
// (l = the activity), whose e() installs the splash screen.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public class bt0 {
    public final int kind;
    public Object l;
    public Object m;

    public bt0(Object m, Object l, int kind, boolean unused) {
        this.kind = kind;
        this.l = l;
        this.m = m;
    }

    public bt0(int kind, boolean unused) {
        this.kind = kind;
    }

    public bt0(Activity activity) {
        this.kind = 0;
        this.l = activity;
    }

    /** Installs the splash screen: the activity goes on with its own theme once the app draws. */
    public void e() {
        Activity activity = (Activity) this.l;
        activity.setTheme(activity.getApplicationInfo().theme);
    }
}
