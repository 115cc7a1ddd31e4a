// Stand-in for Play services' API client: its service (the proxy over the service binder it is
// connected to) and call, which runs a ServiceCall and gives the task that the answer completes.
package gmsclient;

import android.content.Context;
import android.os.IBinder;

import gmscall.ServiceCall;

import tasks.Task;
import tasks.TaskSource;

public abstract class ServiceClient {
    public final Context context;
    private final IBinder binder;
    private Object service;

    protected ServiceClient(Context context, IBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    protected abstract Object createService(IBinder binder);

    public synchronized Object getService() {
        if (service == null) {
            service = createService(binder);
        }
        return service;
    }

    public Task call(ServiceCall serviceCall) {
        TaskSource source = new TaskSource();
        try {
            serviceCall.accept(this, source);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.task;
    }
}
