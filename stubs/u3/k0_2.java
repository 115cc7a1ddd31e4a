// Stand-in for the ads SDK's interstitial ad service: V1 sets the full-screen callback.
package u3;

import android.os.RemoteException;

public interface k0_2 {
    void V1(s_2 callback) throws RemoteException;
}
