// Stand-in for the consent SDK's form factory in the form's object graph: d builds the form for the
// source that its source provider gives.
package l;

import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.r_2;

public final class g3 extends e7_2 {
    private final a6_2 source;

    public g3(a6_2 module, e7_2 d, e7_2 application, e7_2 information, a6_2 source, p_2 loader, e7_2 log) {
        this.source = source;
    }

    @Override
    public Object d() {
        return new m_2((r_2) source.d());
    }
}
