package i5;

import com.dradavan.blockchallenge.PlayBillingPlugin;
import com.getcapacitor.TaskRunnable;

import plugins.PluginHolder;

/**
 * A class that R8 merged with others, one role per kind. Kind 14 is PlayBillingPlugin's billing
 * connection listener (l = the plug-in, m = the attempt's timeout, n = the attempt's token): the
 * answer goes to the plug-in's handler as TaskRunnable kind 3. w is the upload scheduler's role.
 */
public final class e_2 {
    public final int kind;
    public final Object l;
    public final Object m;
    public final Object n;

    public e_2(Object l, Object m, Object n, int kind, boolean unused) {
        this.kind = kind;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    /** The connection finished with this result. */
    public void a(s2.f result) {
        PlayBillingPlugin plugin = (PlayBillingPlugin) this.l;
        PlayBillingPlugin.getHandler(plugin).post(new TaskRunnable(new PluginHolder(plugin), this.m, this.n, result, 3));
    }

    /** Schedules the transport's work again for the given attempt. */
    public void w(Object request, int attempt, boolean force) {
    }
}
