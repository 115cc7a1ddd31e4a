// Stand-in for the consent SDK's form: b loads it, a shows it on the main looper, where the user
// closes it; a consent form (n) records the user's choice, ads allowed.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public final class m_2 {
    public final r_2 source;
    /** A consent form, rather than the privacy options form. */
    public boolean n;

    public m_2(r_2 source) {
        this.source = source;
    }

    public void a(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        g0_2.a.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                listener.onConsentFormDismissed(new o1_2("The form could not be shown.", 1).a());
                return;
            }
            if (n) source.a.status = a3_2.OBTAINED;
            listener.onConsentFormDismissed(null);
        });
    }

    public void b(p_2 loaded, a6_2 failed) {
        g0_2.a.post(() -> {
            if (source == null) failed.a(new o1_2("The form could not load.", 1).a());
            else loaded.a(this);
        });
    }
}
