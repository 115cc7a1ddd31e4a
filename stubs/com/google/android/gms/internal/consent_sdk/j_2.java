// Stand-in for a consent SDK class that R8 merged with others, one role per kind: kind 1 loads a
// fresh privacy options form from the forms' source (l = the forms).
package com.google.android.gms.internal.consent_sdk;

public final class j_2 implements Runnable {
    public final int kind;
    public final Object l;

    public j_2(int kind, Object l) {
        this.kind = kind;
        this.l = l;
    }

    @Override
    public void run() {
        q_2 forms = (q_2) l;
        r_2 source = forms.c.get();
        forms.d.set(source == null ? null : new m_2(source));
    }
}
