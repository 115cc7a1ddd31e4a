// Stand-in for the ads SDK's logger: i logs a warning with its cause.
package z3;

import android.util.Log;

public final class i {
    public static void i(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
