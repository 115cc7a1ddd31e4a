// Stand-in for the ads SDK's rewarded ad: a loads one for a unit (a zw), b shows it and hands the
// earned reward to the listener.
package k4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.zw;

public abstract class c_2 {
    public static void a(Context context, String unit, n3.g_2 request, a4.b_2 callback) {
        request.load(context, unit, "rewarded", new zw(), callback);
    }

    public abstract void b(Activity activity, n3.o_2 listener);
}
