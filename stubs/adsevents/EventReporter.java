// Stand-in for the ads SDK's event pings: each event becomes a map of its action and its pairs,
// added to the sink it is reported to.
package adsevents;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventReporter {
    public static void report(List<Map<String, String>> sink, String action, Pair<String, String>[] pairs) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("action", action);
        for (Pair<String, String> pair : pairs) {
            event.put(pair.first, pair.second);
        }
        sink.add(event);
    }
}
