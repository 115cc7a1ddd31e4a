// Stand-in for the ads SDK's ad request: loads an ad for a unit and answers the load callback on the
// main looper after a network round trip, with the ad or with the SDK's error code for that unit.
package n3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class g_2 {
    /** A load's network round trip, in milliseconds. */
    public static final long ROUND_TRIP = 1000;
    private static final String TEST_PUBLISHER = "ca-app-pub-3940256099942544/";
    /** The test publisher's unit for each ad format: the only ones of its units that serve ads. */
    private static final Map<String, String> TEST_UNITS = Map.of(
            "rewarded", TEST_PUBLISHER + "5224354917",
            "interstitial", TEST_PUBLISHER + "1033173712");

    public g_2(f builder) {
    }

    /**
     * A malformed unit, or a test unit of another format, is an invalid request (1); no connected
     * network is a network error (2); another unit of the test publisher has no fill (3).
     */
    public void load(Context context, String unit, String format, Object ad, a4.b_2 callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        int code = -1;
        if (unit == null || !unit.matches("ca-app-pub-[0-9]{16}/[0-9]{10}")
                || (TEST_UNITS.containsValue(unit) && !unit.equals(TEST_UNITS.get(format)))) {
            code = 1;
        } else if (network == null || !network.isConnected()) {
            code = 2;
        } else if (unit.startsWith(TEST_PUBLISHER) && !unit.equals(TEST_UNITS.get(format))) {
            code = 3;
        }
        int error = code;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (error < 0) callback.e(ad);
            else callback.b(new l_2(error));
        }, ROUND_TRIP);
    }
}
