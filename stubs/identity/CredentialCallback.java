// Stand-in for the identity credential service's callback binder, one role per kind: kind 1 takes
// a get-credential answer (status, message, then the response) and completes the task source.
package identity;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.identitycredentials.GetCredentialResponse;

import parcels.ParcelHelper;

import tasks.TaskSource;

public class CredentialCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks";
    public final TaskSource source;
    public final int kind;

    public CredentialCallback(TaskSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != kind) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        String message = data.readString();
        if (status != 0) {
            source.setException(new Exception(status + ": " + message));
        } else {
            source.setResult(ParcelHelper.readParcelable(data, GetCredentialResponse.CREATOR));
        }
        return true;
    }
}
