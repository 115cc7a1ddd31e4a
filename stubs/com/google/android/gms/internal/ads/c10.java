// Stand-in for the ads SDK's ad WebView listener: F0 is told that the ad's page finished loading.
package com.google.android.gms.internal.ads;

public interface c10 {
    void F0();
}
