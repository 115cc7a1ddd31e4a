// Stand-in for androidx.core's ContextCompat receiver registration outline; hands on to the
// served ContextCompat (flags 4 = not exported).
package v;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class e_2 {
    private e_2() {
    }

    public static void h(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        ContextCompat.registerReceiver(context, receiver, filter, permission, null, flags);
    }
}
