// Stand-in for the consent SDK's consent information: a() says whether ads may be requested (consent
// obtained), b() the privacy options requirement (0 unknown, 2 not required, 3 required), c(...)
// updates it, d() whether an update was asked for; e guards h (a retry is running), i the last
// request's parameters, b the platform, c the forms.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class a3_2 implements w5.d_2 {
    /** Consent statuses: unknown, required, obtained. */
    public static final int UNKNOWN = 0, REQUIRED = 2, OBTAINED = 3;
    public final d_2 b;
    public q_2 c;
    public final Object e = new Object();
    public boolean h;
    public n1.c_2 i;
    public int status = UNKNOWN;
    /** The privacy options requirement that b() answers. */
    public int options;
    private boolean requested;

    public a3_2(d_2 platform) {
        this.b = platform;
    }

    public boolean a() {
        return status == OBTAINED;
    }

    public int b() {
        return options;
    }

    /** Runs the update on the platform's executor; the answer comes on the main looper. */
    public void c(Activity activity, n1.c_2 parameters, w5.b_2 success, w5.c_2 failure) {
        synchronized (e) {
            requested = true;
        }
        i = parameters;
        ((Executor) b.c).execute(new h7_2(b, activity, parameters, success, failure, 0));
    }

    public boolean d() {
        synchronized (e) {
            return requested;
        }
    }
}
