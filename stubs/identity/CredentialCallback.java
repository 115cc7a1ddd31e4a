// Stand-in for the identity credential service's callback binder, one role per kind: kind 1 takes
// a get-credential answer (status, message, then the response) and completes the task source.
package identity;

import android.os.Parcel;

import com.google.android.gms.identitycredentials.GetCredentialResponse;

import parcels.ParcelHelper;

import remote.ResultStub;

import tasks.TaskSource;

public class CredentialCallback extends ResultStub {
    public static final String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks";

    public CredentialCallback(TaskSource source, int kind) {
        super(source, kind, DESCRIPTOR);
    }

    @Override
    protected Object result(Parcel data) {
        return ParcelHelper.readParcelable(data, GetCredentialResponse.CREATOR);
    }
}
