// Stand-in for the consent SDK's ConsentForm: holds its dismissed listener type (w5.a_2 is one).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** The form closed; the error is null unless it could not be shown. */
        void onConsentFormDismissed(w5.e_2 error);
    }
}
