// Stand-in for the ads SDK's flag store: each flag (fm) holds its value here, starting from the
// flag's default; a run or a test may put another value.
package adsconfig;

import com.google.android.gms.internal.ads.fm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Map<fm, Object> flags = new ConcurrentHashMap<>();
}
