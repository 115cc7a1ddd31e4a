// Stand-in for the consent SDK's form source: the form that an info update made available for this
// consent information (a).
package com.google.android.gms.internal.consent_sdk;

public final class r_2 {
    public final a3_2 a;

    public r_2(a3_2 information) {
        this.a = information;
    }
}
