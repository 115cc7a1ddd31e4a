// Stand-in for the consent SDK's form dismissed listener under its short name: a gets the error.
package w5;

import com.google.android.ump.ConsentForm;

public interface a_2 extends ConsentForm.OnConsentFormDismissedListener {
    void a(e_2 error);

    @Override
    default void onConsentFormDismissed(e_2 error) {
        a(error);
    }
}
