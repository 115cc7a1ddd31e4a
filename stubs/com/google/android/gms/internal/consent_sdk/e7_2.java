// Stand-in for the consent SDK's provider of one object: a holds a value, or (a) gets it from
// another provider once and keeps it.
package com.google.android.gms.internal.consent_sdk;

public class e7_2 {
    private e7_2 source;
    private Object value;

    protected e7_2() {
    }

    public e7_2(Object value) {
        this.value = value;
    }

    public static e7_2 a(e7_2 source) {
        e7_2 cached = new e7_2();
        cached.source = source;
        return cached;
    }

    public Object d() {
        if (value == null && source != null) value = source.d();
        return value;
    }
}
