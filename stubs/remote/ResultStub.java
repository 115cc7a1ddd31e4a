// Stand-in for the sign-in service's status callback binder, one role per kind: kind 1 takes a
// call's status (0 or an error code) and message, then its result, and completes the task source.
package remote;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.TaskSource;

public class ResultStub extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";
    public final TaskSource source;
    public final int kind;
    private final String descriptor;

    public ResultStub(TaskSource source, int kind) {
        this(source, kind, DESCRIPTOR);
    }

    protected ResultStub(TaskSource source, int kind, String descriptor) {
        this.source = source;
        this.kind = kind;
        this.descriptor = descriptor;
    }

    /** What follows a successful status: a status callback carries nothing. */
    protected Object result(Parcel data) {
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != kind) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        int status = data.readInt();
        String message = data.readString();
        if (status != 0) {
            source.setException(new Exception(status + ": " + message));
        } else {
            source.setResult(result(data));
        }
        return true;
    }
}
