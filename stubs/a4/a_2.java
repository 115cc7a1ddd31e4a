// Stand-in for the ads SDK's interstitial ad: a loads one for a unit (an mr), b shows it.
package a4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.mr;

public abstract class a_2 {
    public static void a(Context context, String unit, n3.g_2 request, b_2 callback) {
        request.load(context, unit, "interstitial", new mr(), callback);
    }

    public abstract void b(Activity activity);
}
