// Stand-in for Play services' identity credential client: connected to the identity service
// stand-in; getCredential runs CompatBridge kind 9 with the request.
package identity;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

import gmsclient.ServiceClient;

import tasks.Task;

import webview.feature.CompatBridge;

public class CredentialClient extends ServiceClient {
    public CredentialClient(Context context) {
        super(context, IdentityService.instance);
    }

    @Override
    protected Object createService(IBinder binder) {
        return new CredentialServiceProxy(binder);
    }

    public Task getCredential(GetCredentialRequest request) {
        return call(new CompatBridge(9, request));
    }
}
