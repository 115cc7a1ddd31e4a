// Stand-in for the ads SDK's rewarded ad service: f3 sets the server-side verification options.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface qw {
    void f3(bx options) throws RemoteException;
}
