// Stand-in for the ads SDK's flag list: the flags the query and signal code reads, with their
// defaults; a(context) readies the flags for the app.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsconfig.AdsConfig;

public final class jm {
    /** Query info is built on the background executor. */
    public static final fm Mc = new fm("query_info_background", Boolean.TRUE);
    /** A failed signal WebView set-up is retried. */
    public static final fm lb = new fm("signal_webview_retry", Boolean.TRUE);
    /** How many times a failed signal WebView set-up is retried. */
    public static final fm mb = new fm("signal_webview_retry_limit", 3);

    public static void a(Context context) {
        AdsConfig.instance.context = context.getApplicationContext();
    }
}
