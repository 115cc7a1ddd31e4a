// Stand-in for the identity credential service's binder proxy: transact sends a request parcel
// (already holding its interface token) one way.
package identity;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.fi;

public class CredentialServiceProxy extends fi implements CredentialService {
    public CredentialServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    public void transact(Parcel parcel, int code) {
        W(parcel, code);
    }
}
