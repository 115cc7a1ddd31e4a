// Stand-in for the ads SDK's future callback: u on success, A on failure.
package com.google.android.gms.internal.ads;

public interface wa1 {
    void u(Object result);

    void A(Throwable th);
}
