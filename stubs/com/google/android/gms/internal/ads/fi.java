// Stand-in for Play services' binder proxy base: V() starts a request parcel with the service's
// interface token, W(parcel, code) sends it to the service one way.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class fi implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public fi(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel V() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void W(Parcel parcel, int code) {
        try {
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException("Service call " + code + " failed", e);
        } finally {
            parcel.recycle();
        }
    }
}
