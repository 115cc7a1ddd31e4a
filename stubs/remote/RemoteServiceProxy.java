// Stand-in for the sign-in service's binder proxy.
package remote;

import android.os.IBinder;

import com.google.android.gms.internal.ads.fi;

public class RemoteServiceProxy extends fi {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.ISignInService";

    public RemoteServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
