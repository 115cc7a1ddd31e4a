// Stand-in for the consent SDK's retry listener: either answer ends the consent information's retry.
package com.google.android.gms.internal.consent_sdk;

public final class d2_2 implements w5.b_2, w5.c_2 {
    private final a3_2 information;

    public d2_2(a3_2 information) {
        this.information = information;
    }

    @Override
    public void b() {
        synchronized (information.e) {
            information.h = false;
        }
    }

    @Override
    public void a(w5.e_2 error) {
        b();
    }
}
