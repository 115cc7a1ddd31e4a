// Stand-in for the ads SDK's log settings: the level its logger writes from (android.util.Log levels).
package adslog;

import android.util.Log;

public final class LogConfig {
    public static int level = Log.INFO;
}
