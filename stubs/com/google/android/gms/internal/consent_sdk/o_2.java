// Stand-in for the consent SDK's privacy options failure: runs the dismissed listener with the form
// error of its kind (0 no consent information, 1 no form available, 2 not required, 3 no form loaded).
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;

public final class o_2 implements Runnable {
    private static final String[] MESSAGES = {
        "No consent information is available.",
        "No privacy options form is available.",
        "Privacy options are not required.",
        "No privacy options form is loaded."};
    private final ConsentForm.OnConsentFormDismissedListener listener;
    private final int kind;

    public o_2(ConsentForm.OnConsentFormDismissedListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onConsentFormDismissed(new o1_2(MESSAGES[kind], kind == 0 ? 1 : 3).a());
    }
}
