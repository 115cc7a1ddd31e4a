// Stand-in for a library class that R8 merged with others, one role per kind: kind 0 is an
// executor that posts to a Handler (l).
package c0;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class c_2 implements Executor {
    public final int kind;
    public final Handler l;

    public c_2(Handler handler, int kind) {
        this.kind = kind;
        this.l = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!l.post(command)) {
            throw new RejectedExecutionException(l + " is shutting down");
        }
    }
}
