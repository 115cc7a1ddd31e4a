// Stand-in for the consent SDK's failure: a turns it into the form error that listeners get.
package com.google.android.gms.internal.consent_sdk;

public final class o1_2 extends Exception {
    private final int code;

    public o1_2(String message, int code) {
        super(message);
        this.code = code;
    }

    public w5.e_2 a() {
        return new w5.e_2(code, getMessage());
    }
}
