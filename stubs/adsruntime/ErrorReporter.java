// Stand-in for the ads SDK's crash and error reporter: keeps each reported error with the place
// it came from, and logs it.
package adsruntime;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorReporter {
    public final List<Pair<String, Throwable>> reported = Collections.synchronizedList(new ArrayList<>());

    public void report(String where, Throwable error) {
        reported.add(new Pair<>(where, error));
        Log.w("Ads", where, error);
    }
}
