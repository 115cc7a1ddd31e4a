// Stand-in for androidx.core's ContextCompat under its compiled name: e hands on to the served
// ContextCompat.getMainExecutor.
package a0;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public final class b_2 {
    public static Executor e(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
