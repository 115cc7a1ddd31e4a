// Stand-in for the consent SDK's info update request (kind 0): with a network and a live activity it
// finds consent and privacy options required (keeping consent already obtained), makes the form
// available and loads the privacy options form; otherwise it fails.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class h7_2 implements Runnable {
    public final int kind;
    private final d_2 platform;
    private final Activity activity;
    private final w5.b_2 success;
    private final w5.c_2 failure;

    public h7_2(d_2 platform, Activity activity, n1.c_2 parameters, w5.b_2 success, w5.c_2 failure, int kind) {
        this.platform = platform;
        this.activity = activity;
        this.success = success;
        this.failure = failure;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            failure.a(new o1_2("The consent information needs an activity.", 3).a());
            return;
        }
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            failure.a(new o1_2("No network to update the consent information.", 2).a());
            return;
        }
        a3_2 information = (a3_2) ((e7_2) platform.h).d();
        q_2 forms = (q_2) ((e7_2) platform.e).d();
        if (information.status == a3_2.UNKNOWN) information.status = a3_2.REQUIRED;
        information.options = 3;
        forms.c.set(new r_2(information));
        forms.b.execute(new j_2(1, forms));
        success.b();
    }
}
