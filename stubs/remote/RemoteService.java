// Stand-in for Google Play services' sign-in service (the other side of the binder): call 3
// clears the caller's sign-in state and answers through the status callback it was handed; it
// fails as the identity service does when a run or a test sets IdentityService.failure.
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import identity.IdentityService;

import parcels.ParcelHelper;

import requests.RequestParams;

public class RemoteService extends Binder {
    public static final RemoteService instance = new RemoteService();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(RemoteServiceProxy.DESCRIPTOR);
        IBinder callback = data.readStrongBinder();
        RequestParams params = ParcelHelper.readParcelable(data, RequestParams.CREATOR);
        String error = IdentityService.failure;
        if (error == null) {
            IdentityService.signedIn.remove(params.callerPackage);
        }
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(ResultStub.DESCRIPTOR);
            answer.writeInt(error == null ? 0 : 8);
            answer.writeString(error);
            callback.transact(1, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}
