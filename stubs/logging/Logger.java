// Stand-in for Capacitor's Logger.
package logging;

import android.util.Log;

/**
 * Always logs, unlike Capacitor's Logger, which skips logging when its config turns logging off.
 */
public final class Logger {
    private Logger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Capacitor", message, error);
    }
}
