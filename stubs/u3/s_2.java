// Stand-in for the ads SDK's holder of a full-screen content callback (k): presents the ad and
// reports it to k on the main looper.
package u3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class s_2 {
    public n3.u_2 k;

    public s_2(n3.u_2 callback) {
        this.k = callback;
    }

    /**
     * An ad shown before, or an activity that is going away, fails to show. Otherwise the ad shows,
     * makes its impression, hands out its reward (if any) and is closed by the user.
     */
    public void present(Activity activity, boolean reused, Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        if (reused || activity.isFinishing() || activity.isDestroyed()) {
            main.post(() -> { if (k != null) k.c(); });
            return;
        }
        main.post(() -> {
            if (k != null) k.f();
            if (k != null) k.d();
            if (reward != null) reward.run();
            if (k != null) k.a();
        });
    }
}
