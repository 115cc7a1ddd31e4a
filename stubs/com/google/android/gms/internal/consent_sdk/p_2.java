// Stand-in for a consent SDK class that R8 merged with others, one role per constructor: a form
// load success listener (l = the activity, m = the dismissed listener) whose a shows the form, and
// the form loader's factory (l = the application provider, m = the loader).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public final class p_2 {
    public final Object l;
    public final Object m;

    public p_2(Activity activity, ConsentForm.OnConsentFormDismissedListener dismissed) {
        this.l = activity;
        this.m = dismissed;
    }

    public p_2(e7_2 application, u3.n_2 loader) {
        this.l = application;
        this.m = loader;
    }

    public void a(m_2 form) {
        form.a((Activity) l, (ConsentForm.OnConsentFormDismissedListener) m);
    }
}
