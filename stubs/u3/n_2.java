// Stand-in for the consent SDK's form page loader in the form's object graph: this stand-in's form
// has no page to load.
package u3;

import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.g_2;

public final class n_2 {
    public n_2(a6_2 module, e7_2 application, e7_2 f, g_2 settings, a6_2 form, e7_2 information) {
    }
}
