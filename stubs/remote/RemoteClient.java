// Stand-in for Play services' sign-in client: connected to the sign-in service stand-in;
// clearState runs CompatBridge's remote call (kind 15) for this app's package.
package remote;

import android.content.Context;
import android.os.IBinder;

import gmsclient.ServiceClient;

import requests.RequestParams;

import tasks.Task;

import webview.feature.CompatBridge;

public class RemoteClient extends ServiceClient {
    public final ClientConfig config;

    public RemoteClient(Context context) {
        super(context, RemoteService.instance);
        this.config = new ClientConfig(context.getPackageName());
    }

    @Override
    protected Object createService(IBinder binder) {
        return new RemoteServiceProxy(binder);
    }

    public Task clearState() {
        return call(new CompatBridge(config, new RequestParams(config.callerPackage)));
    }
}
