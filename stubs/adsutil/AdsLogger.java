// Stand-in for the ads SDK's logger: writes to android.util.Log from LogConfig.level up.
package adsutil;

import android.util.Log;

import adslog.LogConfig;

public final class AdsLogger {
    public static void info(String message) {
        if (LogConfig.level <= Log.INFO) Log.i("Ads", message);
    }

    public static void error(String message, Throwable error) {
        if (LogConfig.level <= Log.ERROR) Log.e("Ads", message, error);
    }
}
