// Stand-in for a consent SDK class that R8 merged with others, one role per kind: kind 0 the app
// module (l = the application), 2 a form load failure listener (l = the dismissed listener), 4 the
// application from a module (l), 7 a provider set later (l), 8 a provider of one instance (l).
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;

public final class a6_2 extends e7_2 {
    public final int kind;
    public Object l;

    public a6_2(int kind, Object l) {
        this.kind = kind;
        this.l = l;
    }

    public a6_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object d() {
        switch (kind) {
            case 4:
            case 7:
                return ((e7_2) l).d();
            default:
                return l;
        }
    }

    /** The form could not load: it is dismissed with the error. */
    public void a(w5.e_2 error) {
        ((ConsentForm.OnConsentFormDismissedListener) l).onConsentFormDismissed(error);
    }
}
