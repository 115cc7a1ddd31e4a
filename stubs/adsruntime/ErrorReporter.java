// Stand-in for the ads SDK's crash and error reporter: logs each reported error with the place it
// came from.
package adsruntime;

import android.util.Log;

public class ErrorReporter {
    public void report(String where, Throwable error) {
        Log.w("Ads", where, error);
    }
}
