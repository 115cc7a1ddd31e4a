// Stand-in for Play services' Task: completes once, with a result or an error, and tells its
// listeners on the main thread, also those added after it completed.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SuccessListener> successListeners = new ArrayList<>();
    private final List<s5.c_2> failureListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public synchronized Task addOnSuccessListener(SuccessListener listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (error == null) {
            Object value = result;
            main.post(() -> listener.onSuccess(value));
        }
        return this;
    }

    public synchronized Task addOnFailureListener(s5.c_2 listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (error != null) {
            Exception failure = error;
            main.post(() -> listener.d(failure));
        }
        return this;
    }

    /**
     * A second completion returns false and keeps the first outcome, as Play services'
     * trySetResult does; its setResult throws instead.
     */
    synchronized boolean complete(Object value, Exception failure) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        error = failure;
        if (failure == null) {
            for (SuccessListener listener : successListeners) main.post(() -> listener.onSuccess(value));
        } else {
            for (s5.c_2 listener : failureListeners) main.post(() -> listener.d(failure));
        }
        successListeners.clear();
        failureListeners.clear();
        return true;
    }
}
