// Stand-in for the ads SDK's entry: initialize starts the SDK and answers the listener on the main
// looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(context.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
