// Stand-in for the ads SDK's flag list: the flags the query and signal code reads, with their
// defaults; a(context) readies them for the app (their defaults need no set-up here).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class jm {
    /** Query info is built on the background executor. */
    public static final fm Mc = new fm(Boolean.TRUE);
    /** A failed signal WebView set-up is retried. */
    public static final fm lb = new fm(Boolean.TRUE);
    /** How many times a failed signal WebView set-up is retried. */
    public static final fm mb = new fm(3);

    public static void a(Context context) {
    }
}
