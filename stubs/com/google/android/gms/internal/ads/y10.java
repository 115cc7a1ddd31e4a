// Stand-in for the ads SDK's ad page load listener: k(url, error code, description, main frame)
// when a page load ends with an error.
package com.google.android.gms.internal.ads;

public interface y10 {
    void k(String url, int errorCode, String description, boolean isMainFrame);
}
